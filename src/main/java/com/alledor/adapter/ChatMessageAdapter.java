/*
 * Shows chat messages from chatMessageModelList. Each row shows the message text, its published-at
 * string, and a fixed launcher icon as the avatar in a circular image view. The adapter also
 * offers a helper that dismisses the soft keyboard for a given view.
 */
package com.alledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.R;
import com.alledor.model.ChatMessageModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {
    Context context;
    List<ChatMessageModel> chatMessageModelList;

    public ChatMessageAdapter(Context context, List<ChatMessageModel> chatMessageModelList) {
        this.context = context;
        this.chatMessageModelList = chatMessageModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads the list at the given position, so rows follow the list the caller
        // passed in. The avatar is the same drawable for every message.
        holder.txtMessage.setText(chatMessageModelList.get(position).getDisplayMessage());
        holder.date.setText(chatMessageModelList.get(position).getPublishedAt());
        holder.circleImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
    }

    @Override
    public int getItemCount() {
        return chatMessageModelList.size();
    }

    /**
     * Hides the keyboard attached to the view's window through the input method service. Passing 0
     * as the flags asks for no special hide behaviour.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMessage;
        TextView date;
        CircleImageView circleImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.messageTv);
            date = itemView.findViewById(R.id.dateTv);
            circleImageView = itemView.findViewById(R.id.image);
        }
    }

}
