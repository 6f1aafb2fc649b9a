package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevik.dynamicisland.R;

public class ThemedActivity extends AppCompatActivity {
    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+) and 16 is
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR (API 26+). Each flag is set only where it exists.
        int i = Build.VERSION.SDK_INT >= 23 ? 0 | 8192 : 0;
        if (Build.VERSION.SDK_INT >= 26) {
            i |= 16;
        }
        window.getDecorView().setSystemUiVisibility(i);
        // One colour is shared by the status bar, the navigation bar and the window background.
        int color = getResources().getColor(R.color.dark_background);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
        window.getDecorView().setBackgroundColor(color);
    }
}
