/*
 * A smiley input bar that loads emoji and kaomoji data on a background thread and is then filled
 * in by SmileyDataHandler. The face button switches between the soft keyboard and a panel. The
 * panel holds either the emoji pager or tabbed kaomoji pagers, with a row of page dots underneath.
 * The small listener classes in this package act directly on this view's package-private fields.
 * Every pager has a blank spacer page at each end, so pager positions, dot indices and page lists
 * all sit one ahead of the real pages. Most public methods use views that exist only after the
 * ready callback.
 */
package com.vellano.picsns.core.view.smiley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.adapter.EmojiGridAdapter;
import com.vellano.picsns.core.view.smiley.adapter.EmojiPagerAdapter;
import com.vellano.picsns.core.view.smiley.model.EmojiSymbol;
import com.vellano.picsns.core.view.smiley.model.SmileyItem;
import com.vellano.picsns.core.view.smiley.view.BorderTextView;
import com.vellano.picsns.core.view.smiley.view.EmojiEditText;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmileyInput extends RelativeLayout implements View.OnClickListener
{

    /**
     * Both mode constants are public, static and not final. setMode compares against MODE_DONE and
     * treats any other value as the send mode.
     */
    public static int MODE_SEND = 1;

    public static int MODE_DONE = 2;

    Context context;

    /* ui */
    ImageView faceButton;

    RelativeLayout inputBar;

    ImageView leftIcon;

    /**
     * Starts as the built-in editor, and bindEditor can replace it with an external one. Every
     * append and delete goes to whichever editor is set.
     */
    EmojiEditText editText;

    TextView kaomojiButton;

    TextView sendButton;

    View panelView;

    LinearLayout dotsContainer;

    RadioGroup tabGroup;

    RelativeLayout groupContainer;

    ViewPager emojiPager;

    /**
     * One pager per kaomoji group, in groupMap key order, all added to groupContainer with only
     * the selected one visible.
     */
    List<ViewPager> groupPagers;

    /**
     * Tells the page change listener which pager fired: true means the emoji pager, false means
     * the selected group pager.
     */
    boolean emojiMode = true;

    /**
     * Index into groupPagers and groupDots, taken from a tab's tag.
     */
    int selectedGroup = 0;

    /**
     * Index of the visible emoji grid in gridAdapters, which is the pager position minus one for
     * the leading spacer.
     */
    int currentPageIndex = 0;

    /**
     * The emoji pager's pages: a spacer, one grid per loaded page, then another spacer.
     */
    ArrayList<View> pageViews;

    List<EmojiGridAdapter> gridAdapters;

    /**
     * Maps each group name to its pages, each page being a list of symbols. Its key order fixes
     * the order of the pagers, dot lists and tabs.
     */
    Map<String, List<List<EmojiSymbol>>> groupMap;

    /**
     * For each group, the spacer-padded page list handed to that group's pager; it also sizes the
     * group dots.
     */
    private List<List<View>> groupPageLists;

    List<List<ImageView>> groupDots;

    /**
     * Scratch list while the group dots are built, and later the dot list of the selected group.
     */
    ArrayList<ImageView> currentDots;

    /**
     * One dot per emoji pager page, spacers included, so a pager position is also a dot index.
     */
    ArrayList<ImageView> emojiDots;

    List<List<SmileyItem>> emojiPages;

    /**
     * True only after bindEditor with useFace. It lets a closing keyboard hide the whole input and
     * lets showInput restore the face button.
     */
    boolean faceButtonEnabled = false;

    /**
     * Set when the panel is asked to open and cleared only by hidePanel, so it stays true for as
     * long as the panel shows.
     */
    boolean panelPending = false;

    public SmileyInput(Context context)
    {
        super(context);
        this.context = context;
        // Field initializers such as loadHandler run before this constructor body, so the handler
        // exists before the loader thread can send to it.
        loadData();
    }

    public SmileyInput(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        loadData();
    }

    public SmileyInput(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        loadData();
    }

    private void loadData()
    {
        // Loading runs off the calling thread. The view stays unbuilt until SmileyDataHandler
        // handles the finished message.
        new Thread(new SmileyLoadTask(this)).start();
    }

    /**
     * Besides receiving the load message, this handler also schedules the delayed panel opening.
     */
    @SuppressLint("HandlerLeak")
    Handler loadHandler = new SmileyDataHandler(this);

    ReadyListener readyListener;

    /**
     * Must be set before loading finishes, because onReady is called only once, at the end of the
     * build.
     */
    public final void setReadyListener(ReadyListener listener)
    {
        readyListener = listener;
    }

    private SendListener sendListener;

    public final void setSendListener(SendListener listener)
    {
        sendListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // The alternate face button that bindEditor sets up takes the same path as the built-in
        // one.
        switch (v.getId())
        {
        case R.id.smiley_face:
        case R.id.smiley_face_alt:
            // An open panel is closed and the keyboard brought back. Otherwise the keyboard is
            // hidden first and the panel is shown later.
            if (panelView.getVisibility() == View.VISIBLE)
            {
                hidePanel();
                IntentHelper.showKeyboard(editText);
            }
            else
            {
                IntentHelper.hideKeyboard(editText);
                panelPending = true;
                // give the keyboard time to close before the panel opens
                loadHandler.postDelayed(new PanelShowTask(this), 150);
            }
            break;
        case R.id.smiley_kaomoji_button:
            // The toggle reads its state from the button's own label. The default label means
            // emoji mode is showing, so this branch switches to kaomoji mode.
            if (kaomojiButton.getText().toString().trim().equals("颜文字"))
            {
                kaomojiButton.setText("返回");
                kaomojiButton.setTextColor(Color.WHITE);
                kaomojiButton.setBackgroundColor(0xFFFF672E);
                emojiPager.setVisibility(View.GONE);
                // Cleared before the group pager shows, so its page events take the group branch
                // of the listener.
                emojiMode = false;
                groupPagers.get(selectedGroup).setVisibility(View.VISIBLE);
                showGroupDots();
                tabGroup.setVisibility(View.VISIBLE);
            }
            else
            {
                kaomojiButton.setText("颜文字");
                kaomojiButton.setTextColor(0xFFAFAFB1);
                kaomojiButton.setBackgroundColor(Color.WHITE);
                // Hides every group pager, not only the selected one. selectedGroup is kept, so
                // the same group comes back next time.
                hideGroupPages();
                emojiMode = true;
                tabGroup.setVisibility(View.GONE);
                emojiPager.setVisibility(View.VISIBLE);
                showDots();
            }
            break;
        case R.id.smiley_send:
            if (sendListener != null)
            {
                sendListener.onSend();
            }
            break;
        }
    }

    /**
     * Returns false and does nothing when the panel is missing or already hidden. Otherwise it
     * hides the panel, restores the face icon, notifies the listener, clears panelPending and
     * returns true.
     */
    public final boolean hidePanel()
    {
        if (panelView != null && panelView.getVisibility() == View.VISIBLE)
        {
            panelView.setVisibility(View.GONE);
            faceButton.setImageResource(R.drawable.sty_emoji_portrait);
            if (panelListener != null)
            {
                panelListener.onPanelVisibilityChange(false);
            }
            panelPending = false;
            return true;
        }
        return false;
    }

    /**
     * Makes the whole input visible with the panel closed.
     */
    public final void showInput()
    {
        this.setVisibility(View.VISIBLE);
        hidePanel();
        if (faceButtonEnabled)
        {
            faceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only if the input was visible and has now been hidden, along with its panel.
     */
    public final boolean hideInput()
    {
        if (this.getVisibility() == View.VISIBLE)
        {
            hidePanel();
            this.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Builds one pager per kaomoji group. Each page is a vertical stack of rows whose weights sum
     * to 4. Each symbol uses its width as its weight, and a delete cell of weight 1 follows the
     * last symbol.
     */
    final void buildGroupPages()
    {
        groupPagers = new ArrayList<ViewPager>();
        groupPageLists = new ArrayList<List<View>>();
        // Shared across pages. Each page restarts rowCounter at 0, so a page's first symbol always
        // opens a fresh row before this is used.
        LinearLayout rowGroup = null;
        for (String groupName: groupMap.keySet())
        {
            List<View> groupPages = new ArrayList<View>();
            groupPages.add(createSpacer());
            List<List<EmojiSymbol>> groupList = groupMap.get(groupName);
            for (int i = 0; i < groupList.size(); i++)
            {
                LinearLayout table = new LinearLayout(context);
                table.setOrientation(LinearLayout.VERTICAL);
                List<EmojiSymbol> symbolList = groupList.get(i);
                // sum of the spans placed so far; every 4 starts a new row
                int rowCounter = 0;
                // Example with spans 2, 2, 1, 3: counter 0 opens a row, 2 stays in it, 4 opens a
                // second row, and 5 stays there, ending at 8, which gives rows of 2+2 and 1+3.
                for (int j = 0; j < symbolList.size(); j++)
                {
                    EmojiSymbol symbol = symbolList.get(j);
                    int span = symbol.getWidth();
                    TextView textView;
                    if (symbol.getCode() != null)
                    {
                        // On a group's last page, a cell that ends exactly on a row boundary gets
                        // a different border flag from every other text cell.
                        if (i == groupList.size() - 1 && (rowCounter + span) % 4 == 0)
                        {
                            textView =
                                    new BorderTextView(context, true, false);
                        }
                        else
                        {
                            textView =
                                    new BorderTextView(context, true, true);
                        }
                        textView.setText(symbol.getCode());
                        textView.setTextSize(14);
                        textView.setTextColor(Color.BLACK);
                        textView.setBackgroundResource(R.drawable.sty_fontbox_bg);
                        textView.setGravity(Gravity.CENTER);
                        textView.setOnClickListener(new EmojiTextClickListener(this));
                    }
                    else
                    {
                        // A symbol with no code becomes an empty cell that still fills its span
                        // but has no text and no click.
                        textView = new BorderTextView(context, false, false);
                    }
                    // Width 0 with a weight makes the row share its width by span. Height is a
                    // fixed 45 dp.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(0,
                                    ScreenUtil.dpToPx(context, 45), span);
                    textView.setLayoutParams(params);
                    if (rowCounter % 4 == 0)
                    {
                        rowGroup = new LinearLayout(context);
                        rowGroup.setWeightSum(4);
                        table.addView(rowGroup);
                    }
                    rowGroup.addView(textView);
                    rowCounter += span;
                    // The delete cell goes after the last symbol, in that symbol's row, with
                    // weight 1.
                    if (j == symbolList.size() - 1)
                    {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.lt_facial_ic_delete);
                        imageView.setBackgroundResource(R.drawable.sty_fontbox_bg);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        params = new LinearLayout.LayoutParams(0, ScreenUtil.dpToPx(context, 45), 1);
                        imageView.setLayoutParams(params);
                        imageView.setOnClickListener(new BackspaceClickListener(this));
                        rowGroup.addView(imageView);
                    }
                }
                groupPages.add(table);
            }
            groupPages.add(createSpacer());
            // Each group pager starts hidden on position 1 and shares pageChangeListener with the
            // emoji pager.
            ViewPager pager = new ViewPager(context);
            EmojiPagerAdapter adapter = new EmojiPagerAdapter(groupPages);
            pager.setAdapter(adapter);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pager.setLayoutParams(params);
            pager.setCurrentItem(1);
            pager.setVisibility(View.GONE);
            pager.setOnPageChangeListener(pageChangeListener);
            groupPagers.add(pager);
            groupPageLists.add(groupPages);
            groupContainer.addView(pager);
        }
    }

    /**
     * Adds one tab per group in keySet order, the same order buildGroupPages used, so each tab's
     * index matches its pager and dot list.
     */
    final void buildTabs()
    {
        int count = 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(context, 70), ViewGroup.LayoutParams.MATCH_PARENT));
        for (String groupName: groupMap.keySet())
        {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setLayoutParams(params);
            radioButton.setText(groupName);
            radioButton.setTextColor(0xFF4C4C4E);
            radioButton.setTextSize(18);
            radioButton.setGravity(Gravity.CENTER);
            // TabClickListener reads this tag as the group index.
            radioButton.setTag(count);
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            radioButton.setOnCheckedChangeListener(new TabCheckedListener(this));
            radioButton.setOnClickListener(new TabClickListener(this));
            tabGroup.addView(radioButton);
            if (count == 0)
            {
                // Checking the first tab fires its checked listener, so that tab starts with the
                // checked styling.
                tabGroup.check(radioButton.getId());
            }
            count++;
        }
        // The tabs stay hidden until kaomoji mode is entered.
        tabGroup.setVisibility(View.GONE);
    }

    final void hideGroupPages()
    {
        for (ViewPager pager: groupPagers)
        {
            pager.setVisibility(View.GONE);
        }
    }

    /**
     * Needs pageViews to be filled. The dot list has the same length, so dot indices match pager
     * positions.
     */
    final void buildDots()
    {
        emojiDots = new ArrayList<ImageView>();
        for (int pos = 0; pos < pageViews.size(); pos++)
        {
            ImageView dot = createDot(pos, pageViews.size());
            emojiDots.add(dot);
        }
    }

    /**
     * Builds one dot list per group from groupPageLists, so buildGroupPages must run first.
     */
    final void buildGroupDots()
    {
        groupDots = new ArrayList<List<ImageView>>();
        for (int page = 0; page < groupPageLists.size(); page++)
        {
            List<View> pageList = groupPageLists.get(page);
            currentDots = new ArrayList<ImageView>();
            for (int pos = 0; pos < pageList.size(); pos++)
            {
                ImageView dot = createDot(pos, pageList.size());
                currentDots.add(dot);
            }
            groupDots.add(currentDots);
            // Cleared after each list is stored. The page change listener later points it at the
            // selected group's list.
            currentDots = null;
        }
    }

    /**
     * Replaces whatever dots are showing with the emoji dots. The same dot views are reused, not
     * rebuilt.
     */
    final void showDots()
    {
        dotsContainer.removeAllViews();
        for (View v: emojiDots)
        {
            dotsContainer.addView(v);
        }
    }

    /**
     * Shows the dots of selectedGroup; called on a mode switch and on a tab change.
     */
    final void showGroupDots()
    {
        dotsContainer.removeAllViews();
        for (View v: groupDots.get(selectedGroup))
        {
            dotsContainer.addView(v);
        }
    }

    /**
     * Walks only the real-page dots, from 1 to size minus 2, and bolds the one at index. For a
     * spacer index, 0 or size minus 1, no dot ends up bold, and the caller then bolds the
     * neighbour.
     */
    static void highlightDot(List<ImageView> dotList, int index)
    {
        for (int j = 1; j < dotList.size() - 1; j++)
        {
            if (index == j)
            {
                dotList.get(j).setBackgroundResource(R.drawable.sty_emoji_dot_bold);
            }
            else
            {
                dotList.get(j).setBackgroundResource(R.drawable.sty_emoji_dot);
            }
        }
    }

    /**
     * Sizes and margins are 10 in pixels, not dp. Position 1 starts bold to match each pager's
     * starting item.
     */
    private ImageView createDot(int pos, int total)
    {
        ImageView dot = new ImageView(context);
        dot.setBackgroundResource(R.drawable.sty_emoji_dot);
        LinearLayout.LayoutParams actParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actParams.leftMargin = 10;
        actParams.rightMargin = 10;
        actParams.width = 10;
        actParams.height = 10;
        dot.setLayoutParams(actParams);
        // the first and last pages are blank spacers and get no visible dot
        if (pos == 0 || pos == total - 1)
        {
            dot.setVisibility(View.GONE);
        }
        if (pos == 1)
        {
            dot.setBackgroundResource(R.drawable.sty_emoji_dot_bold);
        }
        return dot;
    }

    /**
     * Shared by every emoji grid. It finds the tapped adapter through currentPageIndex.
     */
    AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);

    /**
     * The blank transparent page placed at each end of every pager.
     */
    final View createSpacer()
    {
        View v = new View(context);
        v.setBackgroundColor(0);
        return v;
    }

    /**
     * Shared by the emoji pager and all group pagers; it chooses its branch from emojiMode.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new SmileyPageChangeListener(this);

    /**
     * Only MODE_DONE gives the done label; any other value gives the send label.
     */
    public final void setMode(int mode)
    {
        if (MODE_DONE == mode)
        {
            sendButton.setText("完成");
        }
        else
        {
            sendButton.setText("发送");
        }
    }

    /**
     * Call only after the ready callback, since it uses views looked up during the build. A null
     * editor leaves everything unchanged.
     */
    public final void bindEditor(EmojiEditText editText, boolean useFace)
    {
        if (editText != null)
        {
            if (useFace)
            {
                // With useFace, the built-in bar background, icon, editor and face button are
                // hidden, and the alternate face button becomes faceButton.
                inputBar.setBackgroundColor(0);
                leftIcon.setVisibility(View.GONE);
                this.editText.setVisibility(View.GONE);
                faceButton.setVisibility(View.GONE);
                faceButton = (ImageView)this.findViewById(R.id.smiley_face_alt);
                faceButton.setVisibility(View.VISIBLE);
                faceButton.setOnClickListener(this);
                faceButtonEnabled = true;
            }
            // From here on, emoji, kaomoji and deletes all go to the external editor.
            this.editText = editText;
        }
    }

    PanelVisibilityListener panelListener;

    /**
     * The visible frame height last seen by KeyboardLayoutListener. A value of 0 means no layout
     * has been measured yet.
     */
    int lastWindowHeight;

    public final void setPanelListener(PanelVisibilityListener panelListener)
    {
        this.panelListener = panelListener;
    }

}
