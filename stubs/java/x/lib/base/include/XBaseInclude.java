// Stands in for the company library x.lib (not served): holder of a reusable piece of screen: a layout it
// inflates, or a view (an include) it finds in an activity or a parent view.
package x.lib.base.include;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class XBaseInclude {
    protected Context mContext;
    protected View mView;

    /** res is a layout to inflate, or the id of a view of the activity. */
    public XBaseInclude(Context context, int res) {
        mContext = context;
        mView = "id".equals(context.getResources().getResourceTypeName(res)) && context instanceof Activity
                ? ((Activity) context).findViewById(res)
                : LayoutInflater.from(context).inflate(res, null);
    }

    public XBaseInclude(View parent, int id) {
        mContext = parent.getContext();
        mView = parent.findViewById(id);
    }

    public View getView() {
        return mView;
    }
}
