package camera;

import x.x_2;

import z.a1_2;
import z.d1_2;
import z.h0_2;
import z.i1_2;
import z.z0;

/**
 * Immutable holder of a camera configuration ({@link h0_2}).
 */
public class CameraConfigHolder implements i1_2{
    public final h0_2 config;
    public CameraConfigHolder(h0_2 config){
        this.config = config;
    }

    @Override
    public final h0_2 k(){
        return this.config;
    }

    /**
     * A {@link x_2} for building {@link CameraConfigHolder} objects.
     */
    public static final class ConfigBuilder implements x_2<CameraConfigHolder> {

        /**
         * Each ConfigBuilder starts from its own builder created by a1_2.E().
         */
        public final a1_2 builder = a1_2.E();


        @Override
        public final z0 a() {
            return this.builder;
        }


        /**
         * Each call wraps the builder's current contents through d1_2.D in a new holder.
         */
        public final CameraConfigHolder build() {
            return new CameraConfigHolder(d1_2.D(this.builder));
        }

        /**
         * Fills the new builder by handing config.d a kind-0 CallbackDispatcher that holds the
         * builder and the source config.
         */
        public static ConfigBuilder fromConfig(final h0_2 config) {
            final ConfigBuilder configBuilder = new ConfigBuilder();
            config.d(new CallbackDispatcher(0,configBuilder,config));
            return configBuilder;
        }
    }
}
