/*
 * Draws a fixed-size dial: a thick ring, four dots at top, left, bottom and right, a pie wedge
 * filled with a radial gradient, a hand and a centre dot. setCurrentAngle stores an angle in
 * degrees and invalidates, and onDraw builds all the geometry around a centre at 85dp. Angles
 * follow the canvas convention: 0 points right, the default -90 points up, and positive values
 * turn clockwise. The wedge always starts at 12 o'clock and sweeps to the current angle.
 */
package com.pelmebex.dance.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.brisafen.support.utils.DensityUtil;

public class TimingClockView extends View {
    private Point mCenterPoint;
    private Paint mBorderPaint;
    private Paint mCenterDotPaint;
    private Paint mScalePaint;
    private Paint mSecondHandPaint;
    private Paint mGradientPaint;
    /**
     * -90 gives a sweep of 0, with the hand pointing straight up.
     */
    private int mCurrentAngle = -90;
    private int mRadius;
    private RadialGradient radialGradient;

    public TimingClockView(Context context) {
        this(context, null);
    }

    public TimingClockView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimingClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // The centre is half of the forced 170dp size. A radius of 80 plus half of the 10dp stroke
        // reaches 85, so the ring's outer edge touches the view's bounds.
        mCenterPoint = new Point(dp2px(85), dp2px(85));
        mRadius = dp2px(80);
    }

    private void initPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(Color.parseColor("#FFFF4141"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(dp2px(10));

        mCenterDotPaint = new Paint();
        mCenterDotPaint.setAntiAlias(true);
        mCenterDotPaint.setStyle(Paint.Style.FILL);
        mCenterDotPaint.setColor(Color.parseColor("#FFFF4141"));

        mScalePaint = new Paint();
        mScalePaint.setAntiAlias(true);
        mScalePaint.setStyle(Paint.Style.FILL);
        mScalePaint.setColor(Color.parseColor("#FFFF4141"));

        mSecondHandPaint = new Paint();
        mSecondHandPaint.setAntiAlias(true);
        mSecondHandPaint.setStyle(Paint.Style.STROKE);
        mSecondHandPaint.setStrokeWidth(dp2px(6));
        mSecondHandPaint.setColor(Color.parseColor("#FF333333"));

        mGradientPaint = new Paint();
        mGradientPaint.setAntiAlias(true);
        mGradientPaint.setStyle(Paint.Style.FILL);
        int gradientRadius = dp2px(64);
        // The gradient is centred at 0,0 to match the translated canvas origin. With null
        // positions the three colours are spread evenly across the 64dp radius.
        radialGradient = new RadialGradient(0, 0, gradientRadius,
                new int[]{Color.parseColor("#00FF4141"), Color.parseColor("#00FF424A"), Color.parseColor("#26FF4560")},
                null, Shader.TileMode.MIRROR);
        mGradientPaint.setShader(radialGradient);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and always measures to a 170dp square.
        super.onMeasure(MeasureSpec.makeMeasureSpec(dp2px(170), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dp2px(170), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre, so every coordinate after this is relative to it.
        canvas.translate(mCenterPoint.x, mCenterPoint.y);
        //画最外层的圆
        canvas.drawCircle(0, 0, mRadius, mBorderPaint);
        //画刻度
        int scaleRadius = dp2px(67);
        // The dots sit at 67dp, inside the ring's inner edge at 80 - 5 = 75dp.
        canvas.drawCircle(0, -scaleRadius, dp2px(2), mScalePaint);
        canvas.drawCircle(-scaleRadius, 0, dp2px(2), mScalePaint);
        canvas.drawCircle(0, scaleRadius, dp2px(2), mScalePaint);
        canvas.drawCircle(scaleRadius, 0, dp2px(2), mScalePaint);
        //画渐变色
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int gradientRadius = dp2px(64);
            // The sweep is the angle plus 90. Angle 0 gives a quarter wedge from 12 to 3 o'clock,
            // and 270 gives a full disc.
            canvas.drawArc(-gradientRadius, -gradientRadius, gradientRadius, gradientRadius, -90, mCurrentAngle + 90, true, mGradientPaint);
        }
        //画秒针
        canvas.drawLine(0, 0, (float) (dp2px(47) * Math.cos(mCurrentAngle * (Math.PI / 180))),
                (float) (dp2px(47) * Math.sin(mCurrentAngle * (Math.PI / 180))), mSecondHandPaint);
        //画中间的园
        canvas.drawCircle(0, 0, dp2px(7), mCenterDotPaint);

    }

    public void setCurrentAngle(int currentAngle) {
        this.mCurrentAngle = currentAngle;
        invalidate();
    }

    private int dp2px(int dpValue) {
        return DensityUtil.dip2px(getContext(), dpValue);
    }
}
