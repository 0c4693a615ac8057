/*
 * Shows twelve colour filters as a horizontal, snapping list and turns the item the user picks
 * into the preview's colour mode. A tap goes through selectItem, which applies the selection at
 * once and then scrolls with smoothScrolling set. A swipe or stepSelection scrolls with the flag
 * cleared, so onListScrollStateChanged applies whatever item the list settles on. In the code
 * shown, only applySelection writes the colour-mode settings and updates the preview, while
 * setColorMode and markSelected just move the highlight. initialize must run before any other
 * method, because the adapter, layout manager, snap helper and scroller are set there.
 */
package com.sec.android.app.magnifier.menu

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.magnifier.binding.ListBinding
import com.sec.android.app.magnifier.Magnifier
import com.sec.android.app.magnifier.R
import com.sec.android.app.magnifier.view.previewmode.PreviewModeView
import app.menu.filter.DefaultFilterLayout
import app.menu.filter.FilterItem
import app.menu.filter.FilterListAdapter
import app.menu.filter.FilterScrollListener
import app.menu.filter.FilterSpacingDecoration
import app.menu.filter.FilterViewHolder
import focus.StateListener
import app.magnifier.preview2.PreviewModePresenter
import app.magnifier.preview.SettingKey
import magnifier.MagnifierEvent
import app.magnifier.util.SALogUtil
import sa.LogBuilder
import salog.SALogHelper

class FilterListView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs), StateListener {

    companion object {
        @JvmStatic
        fun isCenterRectVisible(list: FilterListView): Boolean {
            return list.centerRect.visibility == View.VISIBLE
        }
    }

    /**
     * All three animators target centerRect and are loaded in initialize. enter runs while the
     * list moves, exit runs once it is idle, and pulse runs when the already selected item is
     * tapped again.
     */
    private var enterAnimator: AnimatorSet? = null
    private var exitAnimator: AnimatorSet? = null
    private var pulseAnimator: AnimatorSet? = null
    var onEffectSelectListener: StateListener? = null
    /**
     * True while a scroll started by selectItem or setColorMode is running, so the idle callback
     * skips applySelection for that scroll. It is cleared on idle or by stepSelection.
     */
    private var smoothScrolling: Boolean = false
    private var ready = true

    private val centerRect: ImageView
    get() = viewBinding.emptyIcon

    /**
     * This array and itemNames are parallel arrays of twelve entries each. The index of an item is
     * the value stored as CURRENT_COLOR_MODE and passed to setColorMode.
     */
    private val iconIds = intArrayOf(
        R.drawable.ic_filter_normal, R.drawable.ic_filter_camouflaged_grayscale,
        R.drawable.ic_filter_deuteranomaly, R.drawable.ic_filter_achromatopsia, R.drawable.ic_filter_white_board,
        R.drawable.ic_filter_protanomaly, R.drawable.ic_filter_yellow_board,
        R.drawable.ic_filter_protanopia, R.drawable.ic_filter_green_board, R.drawable.ic_filter_blue_board,
        R.drawable.ic_filter_deuteranopia, R.drawable.ic_filter_invert
    )
    private val itemNames = arrayOf(
        resources.getString(R.string.normal),
        resources.getString(R.string.gray_scale),
        resources.getString(R.string.deuteranomaly),
        resources.getString(R.string.achromatopsia),
        resources.getString(R.string.white_on_black),
        resources.getString(R.string.protanomaly),
        resources.getString(R.string.yellow_on_black),
        resources.getString(R.string.protanopia),
        resources.getString(R.string.green_on_black),
        resources.getString(R.string.blue_on_black),
        resources.getString(R.string.deuteranopia),
        resources.getString(R.string.invert_color)
    )
    private val itemList = ArrayList<FilterItem>()
    private lateinit var adapter: FilterListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var snapHelper: LinearSnapHelper
    private lateinit var smoothScroller: DefaultFilterLayout
    private val viewBinding: ListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.menu_effects_filter_list, this, true)

    /**
     * Scans the list and returns the index of the first item flagged selected, or -1 when no item
     * is flagged, for example before any selection is made.
     */
    private val selectedItemPosition: Int
    get() {
        itemList.forEach { item ->
            if (item.selected) {
                return itemList.indexOf(item)
            }
        }
        return -1
    }

    private fun setAdapter(adapter: FilterListAdapter) {
        this.adapter = adapter
        this.viewBinding.recyclerView.adapter = this.adapter
        this.adapter.listener = this
    }

    /**
     * Pads the list so the first and last items can still snap to the centre. Each side gets half
     * the width, minus half the divider margin, minus the default side margin. For example, a
     * width of 1080, a divider margin of 20 and a side margin of 30 give 540 - (10 + 30) = 500 on
     * each side.
     */
    private fun setSidePadding(resetPadding: Boolean) {
        if (resetPadding) {
            this.viewBinding.recyclerView.setPadding(0, 0, 0, 0)
        } else {
            val sideMarginTotal =
                resources.getDimension(R.dimen.filter_divider_margin).toInt()
            val sideMarginLeft =
                sideMarginTotal / 2 + resources.getDimension(R.dimen.filter_default_side_magrin).toInt()
            val sideMarginRight =
                sideMarginTotal / 2 + resources.getDimension(R.dimen.filter_default_side_magrin).toInt()
            this.viewBinding.recyclerView.setPaddingRelative(
                ((width / 2) - sideMarginLeft), 0,
                ((width / 2) - sideMarginRight), 0
            )
        }
    }
    private fun setSmoothScrollToPosition(position: Int) {
        // Out-of-range targets are ignored. Stepping back from item 0 (target -1) or forward from
        // item 11 (target 12) therefore does nothing, and stepping forward with nothing selected
        // (-1 + 1) scrolls to item 0.
        if (position >= 0 && adapter.items.size > position) {
            smoothScroller.targetPosition = position
            this.viewBinding.recyclerView.layoutManager!!.startSmoothScroll(this.smoothScroller)
        }
    }
    fun stepSelection(forward: Boolean) {
        // A step is the user's scroll: the list selects where it settles.
        smoothScrolling = false
        val currentItemPosition = selectedItemPosition
        // The selection itself is not applied here; it happens when the scroll reaches idle and
        // the snap view is read.
        setSmoothScrollToPosition(if (forward) (currentItemPosition + 1) else (currentItemPosition - 1))
        val logger = SALogHelper.logAndGetLogger(
            "sendSALog screenID = ", SALogUtil.screenId, ", eventId = 0010", "SALogUtil")
        SALogHelper.send(LogBuilder(1), SALogUtil.screenId, "0010", logger)
    }

    /**
     * Fills the list with the name/icon pairs in index order, then wires the snap helper, layout
     * manager, decoration, scroll listener and animators, and sets the adapter last.
     */
    fun initialize() {
        for (i in 0..11) {
            itemList.add(FilterItem(itemNames[i], iconIds[i]))
        }
        val helper = LinearSnapHelper()
        snapHelper = helper
        // Attach the snap helper to the list, detaching it from any previous one.
        // Throws when the list already has a fling listener, so the attach has to happen
        // before anything else sets one.
        helper.attachToRecyclerView(this.list)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = layoutManager
        list.addItemDecoration(
            FilterSpacingDecoration(
                this
            )
        )
        list.addOnScrollListener(
            FilterScrollListener(
                this
            )
        )
        smoothScroller = DefaultFilterLayout(context)
        list.overScrollMode = OVER_SCROLL_NEVER
        val rect = centerRect
        enterAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.filter_pulse_enter_scale_down) as AnimatorSet
        enterAnimator?.setTarget(rect)
        exitAnimator =
            AnimatorInflater.loadAnimator(context, R.animator.filter_pulse_exit_scale_up) as AnimatorSet
        exitAnimator?.setTarget(rect)
        pulseAnimator = AnimatorInflater.loadAnimator(context, R.animator.filter_pulse) as AnimatorSet
        pulseAnimator?.setTarget(rect)
        // setAdapter also registers this view as the adapter's listener.
        setAdapter(FilterListAdapter(context, itemList))
        ready = true
    }

    val list: RecyclerView
    get() = viewBinding.recyclerView

    /**
     * Tapping the item that is already selected only pulses the centre highlight. Any other item
     * is applied right away and then scrolled to, with smoothScrolling set so the settle does not
     * apply it a second time.
     */
    fun selectItem(position: Int) {
        val currentItemPosition = selectedItemPosition
        if (currentItemPosition == position) {
            pulseAnimator!!.start()
        } else {
            if (currentItemPosition != position) {
                this.applySelection(position)
            }
            smoothScrolling = true
            smoothScroller.targetPosition = position
            this.viewBinding.recyclerView.layoutManager!!.startSmoothScroll(this.smoothScroller)
        }
    }

    /**
     * Moves the selected flag from the previous item (skipped when that is -1) to this position
     * and logs event 0013 with the position and its name. onEffectSelectListener must be a
     * non-null PreviewModePresenter, or the casts here throw.
     */
    fun applySelection(position: Int) {
        val prevPosition = selectedItemPosition
        if (prevPosition >= 0) {
            itemList[prevPosition].selected = false
        }
        itemList[position].selected = true
        markSelected(position)
        val currentItemName = itemNames[position]
        SALogUtil.sendScreenEventWithValue("0013", position.toLong(), currentItemName)
        val presenter = onEffectSelectListener!! as PreviewModePresenter
        // The preview and the settings are only touched when the presenter is initialized and the
        // camera is not restricted. Otherwise only the list highlight and the log change.
        if (presenter.checkInitialized("filter selection") && !(presenter.context as Magnifier).cameraRestricted) {
            // While the expanded panel is shown, the filter controls replace the normal ones.
            val filterPreview = presenter.overlayShown
            val previewView = presenter.view as PreviewModeView
            val previewBinding = previewView.mViewBinding
            val menuBinding = previewBinding.filterMenu.viewBinding!!
            previewBinding.titleText.text = menuBinding.filterList.itemList[position].title
            previewView.invalidate()
            if (filterPreview) {
                previewView.mViewBinding.panelLayout.visibility = View.INVISIBLE
                previewView.mViewBinding.filterMenu.visibility = View.VISIBLE
            }
            val settingUpdater = presenter.mSettingUpdater
            val settings = settingUpdater.settings
            // The old current mode is saved as PREVIOUS_COLOR_MODE before the new position
            // overwrites CURRENT_COLOR_MODE, and updateColorFilter then reads the new value.
            settings.putInt(SettingKey.PREVIOUS_COLOR_MODE, settings.getInt(SettingKey.CURRENT_COLOR_MODE))
            settings.putInt(SettingKey.CURRENT_COLOR_MODE, position)
            settingUpdater.updateColorFilter()
            // The mode icon follows the rule Magnifier applies on resume.
            previewBinding.modeIcon1.setImageResource(
                if (position == 0 && settings.getInt(SettingKey.BRIGHTNESS) == 0 &&
                    settings.getInt(SettingKey.CONTRAST) == 0) 2131165268 else 2131165299)
        }
        // The LIST_SCROLLING event is posted only when the selected index actually changed from
        // the one read on entry.
        if (prevPosition != position) {
            val magnifier = (onEffectSelectListener!! as PreviewModePresenter).context as Magnifier
            magnifier.launchManager.post(MagnifierEvent.LIST_SCROLLING)
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, prevWidth: Int, prevHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, prevWidth, prevHeight)
        // The side padding depends on the width, so it is recomputed on every size change,
        // including the first layout.
        setSidePadding(false)
    }

    fun setColorMode(mode: Int) {
        // The renderer calls this from the GL thread, so the list is changed on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post { setColorMode(mode) }
            return
        }
        // Marks the item and scrolls to it with the flag set, so the settle neither applies the
        // selection nor writes settings again. A mode outside 0..11 marks nothing and does not
        // scroll.
        smoothScrolling = true
        markSelected(mode)
        setSmoothScrollToPosition(mode)
    }

    /**
     * Marks the item at position as the only selected one and redraws the rows; no setting
     * changes. A position outside the list leaves nothing selected.
     */
    private fun markSelected(position: Int) {
        // Every item is rewritten, which keeps at most one item selected even if several were
        // flagged before.
        itemList.forEachIndexed { index, item -> item.selected = index == position }
        adapter.selectedIndex = position
        adapter.notifyDataSetChanged()
    }

    /**
     * Called by the list's FilterScrollListener. A scroll the user started (a swipe step) selects
     * the filter the list settles on; a scroll started here (selectItem, setColorMode) already
     * marked its item. The centre highlight shrinks while the list moves.
     */
    fun onListScrollStateChanged(newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            // The check stops a running enter animation from restarting when the state passes from
            // dragging to settling.
            if (enterAnimator?.isRunning != true) {
                enterAnimator?.start()
            }
            return
        }
        // The snap helper may have started a final snap: wait until the list has really stopped.
        if (list.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // The exit animation runs on every real stop, including stops after a scroll started by
        // this code.
        exitAnimator?.start()
        if (smoothScrolling) {
            smoothScrolling = false
            return
        }
        // With no snap view (for example, no rows laid out), nothing is selected.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // Skips applySelection when the list settles back on the item that is already selected, so
        // no settings write and no event happen.
        if (position != selectedItemPosition) {
            applySelection(position)
        }
    }

    /**
     * Walks only the rows currently attached to the list, mapping each child to its item through
     * its layout position. Inverting clears each label and sets the inverted background; otherwise
     * the background follows the item's selected state and the label shows its title.
     */
    fun setInvertColor(invert: Boolean) {
        val listview = list
        for (i in 0 until listview.childCount) {
            val child = listview.getChildAt(i)
            val holder = listview.getChildViewHolder(child) as FilterViewHolder
            val pos: Int = layoutManager.getPosition(child)
            val item = itemList[pos]
            adapter.invert = invert
            val context = adapter.context
            if (invert) {
                holder.binding.icon.background = context.getDrawable(0)
            } else {
                holder.binding.icon.background =
                    if (item.selected) context.getDrawable(0) else context.getDrawable(item.position)
            }
            holder.binding.label.text = if (adapter.invert) null else item.title
        }
        this.onEffectSelectListener!!
        // The listener's handling of inverted colors is not implemented.
        TODO("Not yet implemented")
    }
}
