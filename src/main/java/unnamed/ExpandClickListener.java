/*
 * Click handler shared by the expand and collapse labels under the film description.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.SingleMovieActivity;

/**
 * 影片简介的展开/收起
 */
public class ExpandClickListener implements View.OnClickListener {

    // 收起时显示的行数
    private static final int COLLAPSED_LINES = 4;

    private SingleMovieActivity activity;

    public ExpandClickListener(SingleMovieActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TextView description = (TextView) activity.findViewById(R.id.movie_description);
        View collapseLabel = activity.findViewById(R.id.collapse_label);
        View expandLabel = activity.findViewById(R.id.expand_label);
        // Clicking any view other than the expand label collapses the text.
        boolean expand = v.getId() == R.id.expand_label;
        // Expanding removes the line limit, and collapsing caps the text at four lines. The labels
        // then swap, so only the opposite action is offered.
        description.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        expandLabel.setVisibility(expand ? View.GONE : View.VISIBLE);
        collapseLabel.setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
