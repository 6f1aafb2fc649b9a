/*
 * An ad listener that passes load failures to the base AdListener and adds no behavior of its own.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class DefaultAdListener extends AdListener {
  @Override
  public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
    super.onAdFailedToLoad(adError);
  }
}
