/*
 * Lays out the island body as three children of a RelativeLayout: a background view, centerView,
 * plus a left and a right horizontal LinearLayout. The right one is pinned to the end. Content
 * goes into the two containers, and the background's relative rules switch between spanning both
 * containers when there is left content and filling the gap between them after clearAll.
 */
package app.island2;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class IslandLayout extends RelativeLayout {
    /**
     * Drawn as the rounded pill by the controller's setSize. Only its rules change here.
     */
    public final View centerView;
    public Context context;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;

    public IslandLayout(Context context) {
        super(context);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);
        LinearLayout linearLayout = new LinearLayout(context);
        this.leftContainer = linearLayout;
        // 122 and 123 are the ids that centerView's relative rules refer to.
        linearLayout.setId(122);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout linearLayout2 = new LinearLayout(context);
        this.rightContainer = linearLayout2;
        linearLayout2.setId(123);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        View view = new View(context);
        this.centerView = view;
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        // At first the background spans from the left container's start to the right container's
        // end.
        layoutParams.addRule(RelativeLayout.ALIGN_START, linearLayout.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_END, linearLayout2.getId());
        addView(view, layoutParams);
        addView(linearLayout, -2, -1);
        LayoutParams layoutParams2 = new LayoutParams(-2, -1);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(linearLayout2, layoutParams2);
        this.context = context;
    }

    /**
     * Each view is wrap_content wide and match_parent high. Adding anything to the left makes the
     * background span both containers.
     */
    public void addLeft(View... views) {

        for(View view : views)

            leftContainer.addView(view, -2, -1);

        shrinkSpacer();

    }

    /**
     * Adding to the right does not change the background's rules.
     */
    public void addRight(View... views) {

        for(View view : views)

            rightContainer.addView(view, -2, -1);

    }

    public void clearAll() {

        leftContainer.removeAllViews();

        rightContainer.removeAllViews();

        // Both containers are empty now, so expandSpacer always switches the rules here.
        expandSpacer();

    }

    // With no left content, the background sits between the two containers.
    public void expandSpacer() {

        // Keeps the spanning rules while the left container has views.
        if(leftContainer.getChildCount() > 0)

            return;

        LayoutParams layoutParams = (LayoutParams)centerView.getLayoutParams();

        // The old alignment rules must be removed, or they would apply together with the new
        // END_OF and START_OF rules.
        layoutParams.removeRule(RelativeLayout.ALIGN_START);

        layoutParams.removeRule(RelativeLayout.ALIGN_END);

        layoutParams.addRule(RelativeLayout.END_OF, leftContainer.getId());

        layoutParams.addRule(RelativeLayout.START_OF, rightContainer.getId());

        // Setting the layout params again makes RelativeLayout apply the changed rules.
        centerView.setLayoutParams(layoutParams);

    }

    // The background spans from the start of the left container to the end of the right one.
    public void shrinkSpacer() {

        LayoutParams layoutParams = (LayoutParams)centerView.getLayoutParams();

        layoutParams.removeRule(RelativeLayout.END_OF);

        layoutParams.removeRule(RelativeLayout.START_OF);

        layoutParams.addRule(RelativeLayout.ALIGN_START, leftContainer.getId());

        layoutParams.addRule(RelativeLayout.ALIGN_END, rightContainer.getId());

        centerView.setLayoutParams(layoutParams);

    }

}
