package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevik.dynamicisland.R;

public class ThemedActivity extends AppCompatActivity {
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Light status bar icons from API 23 and light navigation bar icons from API 26. Each flag
        // is set only where it exists.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // One colour is shared by the status bar, the navigation bar and the window background.
        int color = getResources().getColor(R.color.dark_background);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
        window.getDecorView().setBackgroundColor(color);
    }
}
