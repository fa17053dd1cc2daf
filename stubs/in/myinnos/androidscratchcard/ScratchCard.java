// Stand-in for the in.myinnos androidscratchcard library, which no reachable registry serves:
// a view covered by its scratch drawable, where a finger clears the cover cell by cell on a coarse grid.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {
    private static final int COLUMNS = 10;
    private static final int ROWS = 10;
    private static final int DEFAULT_SIZE_DP = 200;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private final boolean[][] scratched = new boolean[COLUMNS][ROWS];
    private int scratchedCount;
    private Drawable scratchDrawable;
    private OnScratchListener listener;
    private float lastX;
    private float lastY;

    public ScratchCard(Context context) {
        super(context);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scratchDrawable == null) {
            return;
        }
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                if (!scratched[column][row]) {
                    canvas.save();
                    canvas.clipRect(column * getWidth() / COLUMNS, row * getHeight() / ROWS,
                            (column + 1) * getWidth() / COLUMNS, (row + 1) * getHeight() / ROWS);
                    scratchDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() != VISIBLE || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scratchAt(x, y);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // clear every cell along the path since the last point
            float cell = Math.min(getWidth() / (float) COLUMNS, getHeight() / (float) ROWS);
            int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (cell / 2));
            for (int step = 1; step <= steps; step++) {
                scratchAt(lastX + (x - lastX) * step / steps, lastY + (y - lastY) * step / steps);
            }
            invalidate();
            if (listener != null) {
                // visiblePercent here is the share of the 100 grid cells cleared, while the
                // library measures the erased area of its drawn cover.
                listener.onScratch(this, scratchedCount / (float) (COLUMNS * ROWS));
            }
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratchAt(float x, float y) {
        int column = (int) (x * COLUMNS / getWidth());
        int row = (int) (y * ROWS / getHeight());
        if (column >= 0 && column < COLUMNS && row >= 0 && row < ROWS && !scratched[column][row]) {
            scratched[column][row] = true;
            scratchedCount++;
        }
    }
}
