// Stand-in for the rubikstudio LuckyWheel library (LuckyWheelView), which no registry serves: a wheel
// of plain pie segments, one per LuckyItem, that turns a few times to a given segment, stops with it at
// the top (under the pointer) and then tells the listener that segment's index.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    /** Told the index of the segment the wheel stopped at. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final int FULL_TURNS = 5;
    private static final long SPIN_MILLIS = 3000L;
    private static final int TEXT_COLOR = 0xFF212121;

    private final List<LuckyItem> items = new ArrayList<>();
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    private boolean touchEnabled = true;
    private LuckyRoundItemSelectedListener listener;
    private ValueAnimator spinAnimator;
    /** How far the wheel is turned clockwise, in degrees; at 0 segment 0 is at the top. */
    private float angle;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        segmentPaint.setStyle(Paint.Style.FILL);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(1.5f * density);
        edgePaint.setColor(Color.WHITE);
        topTextPaint.setColor(TEXT_COLOR);
        topTextPaint.setTextAlign(Paint.Align.CENTER);
        topTextPaint.setFakeBoldText(true);
        secondaryTextPaint.setColor(TEXT_COLOR);
        secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(TEXT_COLOR);
    }

    /** The segments, in order clockwise from the top. */
    public void setData(List<LuckyItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    /** Whether the view takes touch events at all; the wheel only turns through startLuckyWheelWithTargetIndex. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel clockwise a few times so that segment {@code index} stops at the top, then reports it. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        float sweep = 360f / items.size();
        // Segment i sits i * sweep clockwise from the top, so a turn of -i * sweep brings it up.
        float start = angle % 360f;
        float end = FULL_TURNS * 360f + (360f - index * sweep) % 360f;
        spinAnimator = ValueAnimator.ofFloat(start, end);
        spinAnimator.setDuration(SPIN_MILLIS);
        spinAnimator.setInterpolator(new DecelerateInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spinAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (items.isEmpty() || radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float pointerHalf = radius * 0.07f;
        float wheelRadius = radius - pointerHalf;
        oval.set(cx - wheelRadius, cy - wheelRadius, cx + wheelRadius, cy + wheelRadius);
        topTextPaint.setTextSize(wheelRadius * 0.14f);
        secondaryTextPaint.setTextSize(wheelRadius * 0.08f);

        float sweep = 360f / items.size();
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            // drawArc counts from 3 o'clock; the segment is centred i * sweep clockwise from the top.
            float startAngle = -90f + i * sweep - sweep / 2f;
            segmentPaint.setColor(item.color);
            canvas.drawArc(oval, startAngle, sweep, true, segmentPaint);
            if (items.size() > 1) {
                canvas.drawArc(oval, startAngle, sweep, true, edgePaint);
            }
            canvas.save();
            canvas.rotate(i * sweep, cx, cy);
            if (item.topText != null) {
                canvas.drawText(item.topText, cx, cy - wheelRadius * 0.72f, topTextPaint);
            }
            if (item.secondaryText != null) {
                canvas.drawText(item.secondaryText, cx, cy - wheelRadius * 0.55f, secondaryTextPaint);
            }
            canvas.restore();
        }
        canvas.restore();

        // The pointer stays at the top and marks the segment the wheel stopped at.
        float top = cy - radius;
        pointer.reset();
        pointer.moveTo(cx - pointerHalf, top);
        pointer.lineTo(cx + pointerHalf, top);
        pointer.lineTo(cx, top + pointerHalf * 2.5f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}
