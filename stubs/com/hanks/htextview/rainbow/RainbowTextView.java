// Stand-in for the RainbowTextView library view (not served here): a TextView whose text is
// painted with a rainbow gradient across its width.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class RainbowTextView extends TextView {

    private static final int[] COLORS = {Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN,
            Color.BLUE, 0xFF4B0082, 0xFF8F00FF};

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }
}
