/*
 * Binds each MyMessage to a four-text row showing title, creation time, content and an unread
 * label. The adapter only creates holders from FourTextBinding; the holder's bind fills the views.
 */
package cb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.message.bean.MyMessage;

import app.base.BaseViewHolder;
import app.binding.FourTextBinding;
import recycler.BaseRecyclerAdapter;

/**
 * 消息列表：标题、时间、内容，未读的消息标出
 */
public class MessageAdapter extends BaseRecyclerAdapter<MyMessage, MessageAdapter.MessageViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView attaches the row
        // itself.
        return new MessageViewHolder(this, FourTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    static class MessageViewHolder extends BaseViewHolder<MyMessage> {
        private final FourTextBinding binding;

        MessageViewHolder(BaseRecyclerAdapter<MyMessage, MessageViewHolder> adapter, FourTextBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(MyMessage data) {
            binding.textOne.setText(data.getTitle());
            binding.textTwo.setText(data.getCreateTime());
            binding.textThree.setText(data.getContent());
            // Visibility is set both ways on every bind because holders are reused. An isRead of 0
            // shows the label; any other value hides it.
            binding.textFour.setText(R.string.message_unread);
            binding.textFour.setVisibility(data.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
