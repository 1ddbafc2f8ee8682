/*
 * Finds each required view by id under a root view and assigns it to the matching field of
 * QuizHomeActivity. unbind resets those fields to null and may be called only once.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuizHomeActivity_ViewBinding implements Unbinder {
    private QuizHomeActivity target;

    public QuizHomeActivity_ViewBinding(QuizHomeActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public QuizHomeActivity_ViewBinding(QuizHomeActivity target, View source) {
        this.target = target;

        // The required lookups throw if a view is missing or has the wrong type. The quoted field
        // name is used in that error message.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.quizList = Utils.findRequiredViewAsType(source, R.id.quiz_home_list, "field 'quizList'", RecyclerView.class);
        target.quizCount = Utils.findRequiredViewAsType(source, R.id.quiz_count, "field 'quizCount'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.list_empty, "field 'emptyView'");
        target.emptyIcon = Utils.findRequiredView(source, R.id.empty_icon, "field 'emptyIcon'");
        target.emptyWord = Utils.findRequiredViewAsType(source, R.id.empty_word, "field 'emptyWord'", TextView.class);
        target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", Button.class);
    }

    @Override
    public void unbind() {
        QuizHomeActivity target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.quizList = null;
        target.quizCount = null;
        target.emptyView = null;
        target.emptyIcon = null;
        target.emptyWord = null;
        target.emptyBtn = null;
    }
}
