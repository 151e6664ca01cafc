// Stand-in for Huawei Account Kit's com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton (HMS Core, not served):
// a button-like ViewGroup whose first child is a LinearLayout holding the label TextView.
package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HuaweiIdAuthButton extends FrameLayout {
    public HuaweiIdAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("HUAWEI ID");
        layout.addView(label);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
