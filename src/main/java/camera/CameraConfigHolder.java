package camera;

import androidx.camera.core.ExtendableBuilder;

import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.MutableConfig;

/**
 * Immutable holder of a camera configuration ({@link Config}).
 */
public class CameraConfigHolder implements ReadableConfig{
    public final Config config;
    public CameraConfigHolder(Config config){
        this.config = config;
    }

    @Override
    public final Config getConfig(){
        return this.config;
    }

    /**
     * A {@link ExtendableBuilder} for building {@link CameraConfigHolder} objects.
     */
    public static final class ConfigBuilder implements ExtendableBuilder<CameraConfigHolder> {

        /**
         * Each ConfigBuilder starts from its own builder created by MutableOptionsBundle.create().
         */
        public final MutableOptionsBundle builder = MutableOptionsBundle.create();


        @Override
        public final MutableConfig getMutableConfig() {
            return this.builder;
        }


        /**
         * Each call wraps the builder's current contents through OptionsBundle.from in a new holder.
         */
        public final CameraConfigHolder build() {
            return new CameraConfigHolder(OptionsBundle.from(this.builder));
        }

        /**
         * Fills the new builder by handing config.findOptions a kind-0 CallbackDispatcher that holds the
         * builder and the source config.
         */
        public static ConfigBuilder fromConfig(final Config config) {
            final ConfigBuilder configBuilder = new ConfigBuilder();
            config.findOptions(new CallbackDispatcher(0,configBuilder,config));
            return configBuilder;
        }
    }
}
