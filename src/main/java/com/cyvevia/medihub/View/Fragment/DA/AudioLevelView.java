/*
 * Draws a sound-level meter as circles anchored at the view's top-right corner: a fixed background
 * circle, an optional icon, and a gradient circle whose radius follows the level. onSizeChanged
 * builds the gradient shader from the new size. Each setMeterValue call stores a new level and
 * invalidates the view, so onDraw repaints with it.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cyvevia.medihub.R;

public class AudioLevelView extends View {

    private Paint backgroundPaint;
    private Paint levelPaint;
    private float level = 0;// 0 - 1
    private Rect bounds;
    private Bitmap icon;
    private boolean hidden = false;


    public AudioLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new Rect();
        initPaints();
    }


    private void initPaints(){
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.black_grey));

        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setColor(getResources().getColor(R.color.init_gradient));
    }




    @Override
    protected void onDraw(Canvas canvas) {

        // Centred on the top-right corner, so only a quarter of this 250-pixel circle falls inside
        // the view, whatever its size.
        canvas.drawCircle(getWidth(), 0, 250, backgroundPaint);

        if(!hidden) {
            if (icon != null)
                canvas.drawBitmap(icon, getWidth() - icon.getWidth() - 30,
                        icon.getHeight() * 0.3F, backgroundPaint);

            // Drawn after the background so it covers it; a level of 0.5 gives a 125-pixel radius.
            canvas.drawCircle(getWidth(), 0, (250 * level), levelPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int horizontalPadding = (int) ((0.1  * w));
        int verticalPadding = (int) ((0.1  * h));
        bounds.left = horizontalPadding + 0;
        bounds.top = verticalPadding + 0;
        bounds.right = (int) (0.9  * w);
        bounds.bottom = (int) (0.9  * h);

        // The gradient depends on the view size, so it is rebuilt here; it is centred on the view
        // with radius h/2, and CLAMP keeps the end colour beyond that radius.
        levelPaint.setShader(
            new RadialGradient(w / 2, h / 2, h / 2,
                getResources().getColor(R.color.color0_gradient),
                getResources().getColor(R.color.color1_gradient),
                Shader.TileMode.CLAMP));
    }



    public void setIcons(Bitmap icon){
       this.icon = icon;
    }


    // Maps the peak from -40 dB .. 0 dB onto a level of 0 .. 1
    public void setMeterValue(float peak){
        // Example: a peak of 0.1 gives -20 dB and a level of 0.5; a peak of 0.01 gives exactly -40
        // dB, which fails the strict test and yields 0, as do zero and negative peaks.
        double db = 20*Math.log10(peak);
        if(db > -40)
            level = ((float) db - (-40)) / 40;
        else
            level = 0;

        invalidate();
    }

}
