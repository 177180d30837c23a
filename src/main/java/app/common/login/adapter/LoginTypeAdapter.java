/*
 * A RecyclerView adapter that shows one icon for each login-type string. Known types are mapped to
 * their logos. The adapter itself is the click listener for every icon. A click is turned back
 * into a position through the attached RecyclerView, and the type string at that position goes to
 * the registered OnItemClickListener.
 */
package app.common.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.account.utils.LoginFormat;
import com.common.login.ui.R;

import java.util.List;

public class LoginTypeAdapter extends RecyclerView.Adapter<LoginTypeAdapter.LoginTypeViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Read directly by getItemCount, onBindViewHolder and onClick; the constructor does not copy
     * it.
     */
    private List<String> loginTypes;
    private OnItemClickListener itemClickListener;
    /**
     * Captured in onAttachedToRecyclerView; onClick needs it to map a tapped view back to its
     * position.
     */
    private RecyclerView recyclerView;

    public LoginTypeAdapter(Context context, List<String> loginTypes) {
        super();
        this.context = context;
        this.loginTypes = loginTypes;
    }


    @Override
    public LoginTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.login_main_other_type_item, viewGroup, false);
        return new LoginTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginTypeViewHolder loginTypeViewHolder, int position) {
        String type = loginTypes.get(position);
        // A type that matches none of the branches keeps 0; setImageResource(0) leaves the icon
        // with no image, so a recycled holder does not show a stale logo.
        int logo = 0;
        if (TextUtils.equals(LoginFormat.WT.getLoginType(), type)) {
            logo = R.drawable.login_wt;
        } else if (TextUtils.equals(LoginFormat.QQ.getLoginType(), type)) {
            logo = R.drawable.login_qq;
        } else if (TextUtils.equals(LoginFormat.FB.getLoginType(), type)) {
            logo = R.drawable.login_fb;
        } else if (TextUtils.equals(LoginFormat.LINE.getLoginType(), type)) {
            logo = R.drawable.login_line;
        } else if (TextUtils.equals(LoginFormat.GOOGLE.getLoginType(), type)) {
            logo = R.drawable.login_google;
        }
        else if (TextUtils.equals(LoginFormat.GOOGLE_GAME_SERVICE.getLoginType(), type)) {
            logo = R.drawable.login_google_game_service;
        }
        loginTypeViewHolder.iconView.setImageResource(logo);
        // Every icon shares one listener and no position is captured here; onClick works out the
        // position at click time, which stays correct after views are recycled.
        loginTypeViewHolder.iconView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return loginTypes.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Takes the icon's parent as the item's root view. getChildLayoutPosition returns -1 when
        // that view is not a laid-out child, and the check below then drops the click.
        int position = recyclerView.getChildLayoutPosition((View) v.getParent());
        if (null != itemClickListener && position >= 0) {
            itemClickListener.onItemClick(recyclerView, v, position, loginTypes.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, String type);
    }

    /**
     * Looks up the icon view once per holder so binding avoids repeated findViewById calls.
     */
    static class LoginTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public LoginTypeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.login_other_type_img);
        }
    }

}
