package com.ralnevio.xingxianyoushenghuo.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the headers of a StickyHeaderAdapter's groups above the first item of each group, and
 * keeps the header of the group at the top pinned there until the next group's header pushes it
 * up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

	private final StickyHeaderAdapter mAdapter;
	/**
	 * Headers are kept by header id and bound once, so a group whose content changes keeps its old
	 * header until clearHeaderCache.
	 */
	private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<Long, RecyclerView.ViewHolder>();

	public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// Only a group's first item gets room for a header above it; a child without an adapter
		// position gets none.
		if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
			outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			// Child 0 always draws its group's header, which is the pinned one; later children
			// draw a header only when they start a group.
			if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstOfGroup(position))) {
				continue;
			}
			View header = getHeader(parent, position).itemView;
			// Clamped to 0 so the header of the top group stays at the list's top while its first
			// item scrolls away.
			int top = Math.max(0, child.getTop() - header.getHeight());
			if (i == 0) {
				// The pinned header moves up with the last item of its group.
				int next = position + 1;
				// Finds the first item of the next group, which may not be on screen, in which
				// case nothing pushes the header.
				while (next < parent.getAdapter().getItemCount() && !isFirstOfGroup(next)) {
					next++;
				}
				for (int j = 1; j < count; j++) {
					View below = parent.getChildAt(j);
					if (parent.getChildAdapterPosition(below) == next) {
						// Example: with a 40 px header and the next group's first item at top 100,
						// that group's header sits at 60 and the pinned one at 20 at most, so it
						// ends where the next one begins.
						top = Math.min(top, below.getTop() - header.getHeight() * 2);
						break;
					}
				}
			}
			canvas.save();
			// Drawn from the left padding, to match the width measured without padding.
			canvas.translate(parent.getPaddingLeft(), top);
			header.draw(canvas);
			canvas.restore();
		}
	}

	private boolean isFirstOfGroup(int position) {
		// Position 0 always starts a group; any other item starts one when its header id differs
		// from the item above.
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
		long id = mAdapter.getHeaderId(position);
		RecyclerView.ViewHolder holder = mHeaderCache.get(id);
		if (holder == null) {
			holder = mAdapter.onCreateHeaderViewHolder(parent);
			mAdapter.onBindHeaderViewHolder(holder, position);
			mHeaderCache.put(id, holder);
		}
		// Measured again once the list knows its width (it is 0 before the first layout).
		View header = holder.itemView;
		int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		if (header.getMeasuredWidth() != width || header.isLayoutRequested()) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			ViewGroup.LayoutParams params = header.getLayoutParams();
			// Only a positive fixed height in the layout params is kept; wrap, match or no params
			// are measured without a bound.
			int heightSpec = params != null && params.height > 0
					? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			header.measure(widthSpec, heightSpec);
			// Laid out at 0, 0; onDrawOver moves it into place through the canvas.
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
		return holder;
	}

	/**
	 * Forgets the drawn headers, for when the adapter's groups change.
	 */
	public void clearHeaderCache() {
		mHeaderCache.clear();
	}
}
