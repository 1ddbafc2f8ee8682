/*
 * Click listener that drops clicks arriving within 600 ms of the previous one, then waits 200 ms
 * before calling onSClick.
 */
package raltetia.com.accupassmanager.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class OnOneOffClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    public abstract void onSClick(View v);

    @Override
    public final void onClick(View v) {

        long currentClickTime = SystemClock.uptimeMillis();
        // Each click updates the timestamp, even an ignored one. With clicks at 1000, 1500 and
        // 2000 ms, the second and third are both dropped, since each gap is 500 ms.
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;

        // 如果兩次操作小於我們規定的時間間距，則不響應點擊事件，間距下次再設定
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;
        //小延展避免連點2下的問題
        try {
            // The wait blocks the thread delivering the click, normally the UI thread.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        onSClick(v);
    }

}
