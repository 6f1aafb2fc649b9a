/*
 * Builds the "other" settings card: a rounded, elevated card with a title and a vertical list of
 * MenuItemView rows, each with an arrow. The rows added to the container open the developer's
 * store page, the app's store listing for rating, and the privacy policy. Each added row is c
 * pixels tall. The last row hides its divider so no line shows under the list.
 */
package app.island;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.rallevik.dynamicisland.R;

import app.ads.UiUtils;
import app.island.util.IslandUtils;

public class MenuCardView extends CardView {

    public MenuItemView premiumItem;

    public MenuCardView(Context context) {
        super(context);

        // With a shorter side of 1080, b is 36 (title padding) and c is 154 (row height).
        int b = UiUtils.getMinScreenDimension(getContext()) / 30, c = UiUtils.getMinScreenDimension(getContext()) / 7;

        setRadius(UiUtils.getMinScreenDimension(getContext()) / 30f);
        setCardElevation(UiUtils.getMinScreenDimension(getContext()) / 90f);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getResources().getColor(R.color.color_layout_bg));
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        StyledTextView titleView = new StyledTextView(context);
        titleView.applyStyle(600, 4.5f);
        titleView.setText(R.string.other);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(b, b, b, b / 2);
        container.addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        premiumItem = new MenuItemView(context);
        premiumItem.setItem(R.drawable.ic_premium, R.string.go_premium);
        premiumItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        premiumItem.addArrow();


        MenuItemView socialItem = new MenuItemView(context);
        socialItem.setItem(R.drawable.ic_guild, R.string.guild);
        socialItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IslandUtils.openUrl(getContext(), "");
            }
        });
        socialItem.addArrow();

        MenuItemView moreAppItem = new MenuItemView(context);
        moreAppItem.setItem(R.drawable.ic_download, R.string.download_other_app);
        moreAppItem.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
              Context context = getContext();
              Intent intent = new Intent(Intent.ACTION_VIEW);
              // The developer id goes in as an "id" query parameter on the store's developer page.
              intent.setData(Uri.parse("https://play.google.com/store/apps/dev").buildUpon().appendQueryParameter("id", "YOUR_DEVELOPER_ID").build());
              try {
                  context.startActivity(intent);
              } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
              }
          }
      });
        moreAppItem.addArrow();

        container.addView(moreAppItem, LayoutParams.MATCH_PARENT, c);

        MenuItemView ratingItem = new MenuItemView(context);
        ratingItem.setItem(R.drawable.ic_star, R.string.rating_for_me);
        ratingItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                String pkg = context.getPackageName();
                // Tries the market: scheme first so the store app opens on this package's own
                // listing.
                Uri uri = Uri.parse("market://details?id=" + pkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // the google play app are not install
                    uri = Uri.parse("http://play.google.com/store/apps/details?id=" + pkg);
                    // The fallback opens the same listing as a web page.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        ratingItem.addArrow();

        container.addView(ratingItem, LayoutParams.MATCH_PARENT, c);

        MenuItemView policyItem = new MenuItemView(context);
        policyItem.setItem(R.drawable.ic_shield, R.string.policy);
        policyItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IslandUtils.openUrl(getContext(), "https://apps.example/dynamic_island/privacy_policy.html");
            }
        });
        policyItem.addArrow();
        // The policy row is the last one added, so its divider is hidden.
        policyItem.hideDivider();

        container.addView(policyItem, LayoutParams.MATCH_PARENT, c);

    }
}
