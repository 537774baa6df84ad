// Stand-in for the LuckyWheel library's wheel view (rubikstudio.library): draws the prizes as coloured
// sectors under a pointer at the top, and spins to a chosen prize.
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
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<rubikstudio.library.f.a> items = new ArrayList<>();
    private int rounds;
    private LuckyRoundItemSelectedListener listener;
    // Clockwise turn of the wheel in degrees.
    private float angle;

    public LuckyWheelView(Context context) {
        super(context);
    }

    /**
     * The attributes are handed to View but never read here, unlike the library's wheel, which
     * reads its own attributes such as the background colour and the centre and cursor images.
     */
    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<rubikstudio.library.f.a> data) {
        items = data;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // Turns the wheel the set number of full turns and stops with item index (1-based) under the
    // pointer, then tells the listener that index.
    public void c(final int index) {
        if (items.isEmpty()) {
            return;
        }
        float sweep = 360f / items.size();
        float start = angle % 360f;
        float end = rounds * 360f + (360f - (index - 1) * sweep) % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(1000L + rounds * 200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null && isAttachedToWindow()) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / n;

        canvas.save();
        canvas.rotate(angle, cx, cy);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 8f);
        for (int i = 0; i < n; i++) {
            rubikstudio.library.f.a item = items.get(i);
            // Sector i is centred i sectors clockwise from the top.
            float middle = -90f + i * sweep;
            paint.setColor(item.b);
            canvas.drawArc(oval, middle - sweep / 2f, sweep, true, paint);
            if (item.a != null) {
                double rad = Math.toRadians(middle);
                float tx = cx + (float) Math.cos(rad) * r * 0.65f;
                float ty = cy + (float) Math.sin(rad) * r * 0.65f - (paint.ascent() + paint.descent()) / 2f;
                paint.setColor(Color.WHITE);
                canvas.drawText(item.a, tx, ty, paint);
            }
        }
        canvas.restore();

        // Pointer at the top, pointing down into the wheel.
        Path pointer = new Path();
        pointer.moveTo(cx - r / 10f, cy - r - r / 10f);
        pointer.lineTo(cx + r / 10f, cy - r - r / 10f);
        pointer.lineTo(cx, cy - r + r / 8f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
