/*
 * Static helpers for moving views in a RelativeLayout by editing margins, plus two geometry
 * helpers for touch points. Most margin helpers first copy the params with copyLayoutParams and
 * then set or return the copy, which leaves the caller's params object untouched; offsetMargins
 * alone edits the view's existing params in place.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

public class LayoutUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2));
    }

    /**
     * Shifts opposite margins in opposite directions; a positive yDelta shrinks topMargin, e.g.
     * yDelta 10 turns top 20 and bottom 0 into top 10 and bottom 10.
     */
    public static RelativeLayout.LayoutParams shiftMargins(View image, RelativeLayout.LayoutParams params, int xDelta, int yDelta){
        params = copyLayoutParams(params);
        params.leftMargin += xDelta;
        params.rightMargin -= xDelta;
        params.topMargin -= yDelta;
        params.bottomMargin += yDelta;
        image.setLayoutParams(params);
        return params;
    }

    public static void applyMarginOffset(View view, int deltaY, int deltaX){
        view.setLayoutParams(withMarginOffset(view, deltaY, deltaX));
    }

    /**
     * Takes deltaY before deltaX; the sign rules match shiftMargins, but the result is only
     * returned, not applied.
     */
    public static RelativeLayout.LayoutParams withMarginOffset(View view, int deltaY, int deltaX) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params = copyLayoutParams(params);
        params.leftMargin += deltaX;
        params.rightMargin -= deltaX;
        params.topMargin -= deltaY;
        params.bottomMargin += deltaY;
        return params;
    }

    public static void offsetMargins(View view, int offset){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin -= offset;
        lp.rightMargin -= offset;
        lp.topMargin -= offset;
        lp.bottomMargin -= offset;
        view.setLayoutParams(lp);
    }

    /**
     * Classifies point 2 against point 1: 3 when x2 > x1 and y2 > y1, 1 when only x is greater, 2
     * when only y is greater, 0 otherwise, so equal points give 0.
     */
    public static int quadrant(float x1, float y1, float x2, float y2) {
        if (x2 > x1) {
            if (y2 > y1) {
                return 3;
            }
            return 1;
        }

        if (y2 > y1) {
            return 2;
        }
        return 0;
    }

    /**
     * Subtracts distance from all four margins, e.g. 5 turns margins of 20 into 15.
     */
    public static RelativeLayout.LayoutParams scrollMargins(View view, RelativeLayout.LayoutParams params, int distance) {
        Log.d("pixel", "onScroll: " + distance);
        params = copyLayoutParams(params);
        params.leftMargin -= distance;
        params.rightMargin -= distance;
        params.topMargin -= distance;
        params.bottomMargin -= distance;
        Log.d("pixel", "onScroll: " + distance);
        view.setLayoutParams(params);
        return params;
    }

    public static RelativeLayout.LayoutParams copyLayoutParams(RelativeLayout.LayoutParams params){
        RelativeLayout.LayoutParams copy = new RelativeLayout.LayoutParams(params.width, params.height);
        copy.leftMargin = params.leftMargin;
        copy.topMargin = params.topMargin;
        copy.rightMargin = params.rightMargin;
        copy.bottomMargin = params.bottomMargin;
        int [] rules = params.getRules();
        // Rules are indexed by verb, so addRule(i, rules[i]) restores each rule at its own index.
        for (int i = 0; i < rules.length; i++) { //copy the rules from the original params to our new params:
            copy.addRule(i, rules[i]);
        }
        return copy;
    }




}
