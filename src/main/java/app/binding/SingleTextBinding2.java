/*
 * Binds a layout consisting of a single TextView, which serves as both the root and the text
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytavio.driver.R;

import java.util.Objects;

/**
 * 仅包含一个文本的布局
 */
public final class SingleTextBinding2 implements ViewBinding {
	@NonNull
	private final TextView root;

	@NonNull
	public final TextView textView;

	private SingleTextBinding2(@NonNull TextView root, @NonNull TextView textView) {
		this.root = root;
		this.textView = textView;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return root;
	}

	@NonNull
	public static SingleTextBinding2 inflate(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent,
			boolean attachToParent)
	{
		View root = inflater.inflate(R.layout.simple_selectable_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SingleTextBinding2 bind(@NonNull View rootView) {
		// Fails at once with a NullPointerException whose message is "rootView", before the cast;
		// no child lookup is needed because the root is the only view.
		Objects.requireNonNull(rootView, "rootView");
		TextView textView = (TextView) rootView;

		// Both fields point to the same TextView, so a change made through textView is a change to
		// the root.
		return new SingleTextBinding2(textView, textView);
	}
}
