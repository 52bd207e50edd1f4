/*
 * Keeps one shared smiley registry, built with the application context, that loads smiley tables
 * and turns matching text into inline images. loadSmileys must run before anything else returns
 * data. It reads symbol texts and drawable names from SmileyDatabase, compiles one regex for
 * emoticons and one for emoji, and cuts the drawable-backed items into fixed-size picker pages. It
 * also parses a plist asset into width-limited rows per category. replaceSmileys and applySpans
 * scan text with the two regexes and attach EmojiSpans. Their size and opacity come from the scale
 * and alpha fields, which replaceSmileys sets and createImageSpan reads.
 */
package com.vellano.picsns.core.view.smiley.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.vellano.picsns.PoApplication;
import com.vellano.picsns.R;
import com.vellano.picsns.core.view.smiley.db.SmileyDatabase;
import com.vellano.picsns.core.view.smiley.model.EmojiSymbol;
import com.vellano.picsns.core.view.smiley.model.SmileyItem;
import com.vellano.picsns.core.view.smiley.view.EmojiSpan;
import com.vellano.picsns.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyManager {
	
	private static SmileyManager instance;
	
	private final Context context;
	private SmileyDatabase database;

	private final int typeEmoticon = 0;
	private final int typeEmoji = 1;

	/**
	 * Keyed by Integer row id, so the two maps line up by id: symbolTexts holds each symbol's text
	 * and resourceNames its drawable name.
	 */
	private TreeMap symbolTexts, resourceNames;
	/**
	 * Maps each symbol text to its drawable name, which is used when building the regex and when
	 * looking up a matched group.
	 */
	private TreeMap emoticonResources;
	private TreeMap emojiResources;
	private Pattern emoticonPattern;
	private Pattern emojiPattern;
	
	private final  int pageSize = 20;
	private final  int maxRowWidth = 11;//一行最多可以放置的表情宽度
	private List items = new ArrayList();//所有的表情
	private List pages = new ArrayList();//表情分页
	
	private List symbolList = null;
	/**
	 * Category name mapped to its list of rows, each row a list of EmojiSymbol whose widths add up
	 * to at most maxRowWidth.
	 */
	private Map categories = new HashMap();

	/**
	 * Size in tenths of the drawable's intrinsic size, so 10 draws at full size; replaceSmileys
	 * keeps it within 1..10.
	 */
	private float scale = 10;
	private int alpha = 255;

	/**
	 * When the phone model contains this text, a separate emoji plist asset is loaded.
	 */
	private final String specialModel = "GT-I9100";
	
	private SmileyManager(Context context) {
		this.context = context;
	}

	public static SmileyManager getInstance() {
		if (instance == null) {
			instance = new SmileyManager(PoApplication.getInstance());
		}
		return instance;
	}
	
	public final synchronized void loadSmileys(Context context) {
		// Work happens only while pages is empty, so later calls reuse the pages and patterns
		// already built.
		if (pages == null || pages.size() == 0) {

			database = new SmileyDatabase(context);
			
			if (!database.isCreated()) {
				database.create();
			}

			symbolTexts = database.loadColumn(2);
			resourceNames = database.loadColumn(3);
			
			emoticonResources = database.loadSymbols(2);
			emojiResources = database.loadSymbols(1);
			emoticonPattern = buildPattern(typeEmoticon);
			emojiPattern = buildPattern(typeEmoji);

			// Cleared so that a rebuild never appends to items left from a previous run.
			items.clear();
			pages.clear();
			
			for (Object o: symbolTexts.keySet()) {
				int id = (Integer)o;
				String symbol = (String)symbolTexts.get(id);
				String imgName = (String)resourceNames.get(id);

				// getIdentifier returns 0 when no drawable has that name, and such rows are left
				// out of items.
				int resId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
				
				if (resId != 0) {
					SmileyItem smiley = new SmileyItem();
					smiley.setResId(resId);
					smiley.setText(symbol);
					smiley.setResName(imgName);
					items.add(smiley);
				}
			}
			
			//分页（每页末尾追加一个删除按钮）
			int pageCount = Math.max(1, (int) Math.ceil(items.size() / (double) pageSize));
			// 45 items give 3 pages, 40 items 2 pages, 0 items 1 page of padding and the delete
			// cell.
			for(int page=0; page < pageCount; page++) {
				int startIndex = page * pageSize;
				int endIndex = startIndex + pageSize;
				if(endIndex > items.size()) {
					endIndex=items.size();
				}
				List pageList = new ArrayList();
				pageList.addAll(items.subList(startIndex, endIndex));
				
				// Pads each short page with blank items (resId 0), so the grid cells stay aligned.
				if(pageList.size() < pageSize) {
					for(int i=pageList.size(); i < pageSize; i++) {
						pageList.add(new SmileyItem());
					}
				}
				
				// After padding, every page holds exactly pageSize items, so each page gets the
				// delete cell as its 21st entry.
				if(pageList.size() == pageSize) {
					SmileyItem delSmiley = new SmileyItem();
					delSmiley.setResId(R.drawable.smile_del_icon);
					pageList.add(delSmiley);
				}
				pages.add(pageList);
			}
		}

		//load emoji
		if (categories == null || categories.size() == 0) {
			String fileName = NetworkUtil.getPhoneModel().contains(specialModel) ? "YanWordEmoji_gt_i9100.plist" : "YanWordEmoji.plist";
			
			InputStream fis = null;
			try {
				fis = context.getAssets().open(fileName);
				
				SmileyPlistParser parser = new SmileyPlistParser();
				symbolList = parser.parseSymbols(fis);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs only while categories is empty; it splits symbolList by category and then into
			// rows.
			groupByCategory();
		}
	}
	public final List getPages() {
		return pages;
	}
	public final Map getCategories() {
		return categories;
	}
	/**
	 * First collects the distinct categories, then gathers each category's symbols in plist order
	 * and removes them from symbolList. This empties symbolList and shortens the scan for later
	 * categories. Iteration order comes from a HashMap, so the order of categories is not fixed.
	 */
	private void groupByCategory() {
		HashMap categoryIds = new HashMap();
		for (int i = 0; i < symbolList.size(); i++) {
			EmojiSymbol symbol = (EmojiSymbol) symbolList.get(i);
			if (!categoryIds.containsKey(symbol.getCategory())) {
				categoryIds.put(symbol.getCategory(), null);
			}
		}

		Iterator j = categoryIds.keySet().iterator();
		while (j.hasNext()) {
			String key = (String) j.next();
			List items = new ArrayList();
			for (int k = 0; k < symbolList.size(); k++) {
				EmojiSymbol symbol = (EmojiSymbol) symbolList.get(k);
				if (key.equals(symbol.getCategory())) {
					items.add(symbol);
				}
			}
			categoryIds.put(key, items);
			symbolList.removeAll(items);
		}

		/**
		 * 按宽度分页
		 */
		Iterator i = categoryIds.keySet().iterator();
		while (i.hasNext()) {
			String k = (String) i.next();
			List list = new ArrayList();
			List ls = (List) categoryIds.get(k);
			List pageItems = new ArrayList(); // 每页的列表

			int colWidth = 0; // 当前页已占用的宽度
			// Cuts a row as soon as the next width would pass 11. With widths 4, 4, 4, the first
			// two fill 8; the third brings the total to 12, so [4,4] is closed and the third
			// starts a new row with colWidth 4.
			for (int l = 0; l < ls.size(); l++) {
				EmojiSymbol emoji = (EmojiSymbol) ls.get(l);
				colWidth += emoji.getWidth();

				if (colWidth <= maxRowWidth) {
					pageItems.add(emoji);
				}
				// 超出列宽
				if (colWidth > maxRowWidth) {
					list.add(pageItems);
					pageItems = new ArrayList();
					pageItems.add(emoji);
					colWidth = emoji.getWidth();
				}
				// 当列表中的最后一个元素循环完毕后
				if (l == (ls.size() - 1)) {
					// The final row is filled with width-1 blank symbols up to 11, so a row of
					// width 4 gets 7 blanks.
					if (colWidth < maxRowWidth) {
						for (int x = colWidth; x < maxRowWidth; x++) {
							EmojiSymbol symbol = new EmojiSymbol();
							symbol.setWidth(1);
							pageItems.add(symbol);
						}
					}
					list.add(pageItems);
					pageItems = null;
				}
			}
			/**
			 * 此时list中放的是每页的内容
			 */
			categories.put(k, list);
		}
	}


	/**
	 * Returns null for an empty string; otherwise one image span covers the whole string.
	 */
	public final SpannableString getSpannable(String resName, String smileyStr) {
		SpannableString spannableString = null;
		if (TextUtils.isEmpty(smileyStr)) {
		} else {
			ImageSpan imageSpan = createImageSpan(resName);
			spannableString = new SpannableString(smileyStr);
			spannableString.setSpan(imageSpan, 0, smileyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Builds an alternation of the quoted keys, skipping empty ones. Keys come in descending
	 * TreeMap order and regex takes the first alternative that matches. So ":)>" is tried before
	 * ":)" and wins at the same position.
	 */
	private Pattern buildPattern(int type) {
		StringBuilder patternBuilder = new StringBuilder();
		patternBuilder.append('(');
		if (type == typeEmoticon) {
			for (Object p : emoticonResources.descendingKeySet()) {
				String pt = (String) p;
				if (TextUtils.isEmpty(pt)) {
					continue;
				}
				patternBuilder.append(Pattern.quote(pt));
				patternBuilder.append('|');
			}
		} else {
			for (Object p : emojiResources.descendingKeySet()) {
				String pt = (String) p;
				if (TextUtils.isEmpty(pt)) {
					continue;
				}
				patternBuilder.append(Pattern.quote(pt));
				patternBuilder.append('|');
			}
		}
		// Overwrites the trailing '|' left by the loop with the closing parenthesis.
		patternBuilder.replace(patternBuilder.length() - 1, patternBuilder.length(), ")");
		return Pattern.compile(patternBuilder.toString());
	}

	public final CharSequence replaceSmileys(CharSequence text, float scale,
			int alpha) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		// Out-of-range values fall back to 7 for scale and 255 for alpha. Both stay stored and
		// apply to every later span, including those made by direct applySpans calls.
		if (scale > 10 || scale < 1)
			this.scale = 7;
		else
			this.scale = scale;
		if (alpha > 255 || alpha < 0)
			this.alpha = 255;
		else
			this.alpha = alpha;

		Spannable spannable = new SpannableString(text);
		applySpans(spannable);
		return spannable;
	}

	public final void applySpans(Spannable spannable) {
		String input = spannable.toString();
		// The patterns are null until loadSmileys runs, so before that the text is left without
		// spans.
		if (emoticonPattern == null || emojiPattern == null || input == null) {
			return;
		}

		Matcher matcher = emoticonPattern.matcher(input);
		while (matcher.find()) {
			String resName = (String) emoticonResources.get(matcher.group());
			ImageSpan imageSpan = createImageSpan(resName);
			if (imageSpan != null) {
				spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The emoji pass runs after the emoticon pass, on the same original string.
		matcher = emojiPattern.matcher(input);
		while (matcher.find()) {
			String resName = (String) emojiResources.get(matcher.group());
			ImageSpan imageSpan = createImageSpan(resName);
			if (imageSpan != null) {
				spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private ImageSpan createImageSpan(String imgName) {
		int resId = context.getResources().getIdentifier(imgName,
				"drawable", context.getPackageName());
		if (resId == 0) {
			return null;
		}
		Drawable dw = context.getResources().getDrawable(resId);

		EmojiSpan imageSpan = null;

		if (dw != null && dw != null) {
			// An intrinsic width of 64 at scale 7 gives (int)(64 × 0.7) = 44 pixels.
			int mWidth = (int) (dw.getIntrinsicWidth() * (scale / 10.0));
			int mHeight = (int) (dw.getIntrinsicHeight() * (scale / 10.0));
			// mutate keeps the alpha change from reaching other users of the same drawable
			// resource.
			dw.mutate().setBounds(0, 0, mWidth, mHeight);
			dw.mutate().setAlpha(alpha);

			imageSpan = new EmojiSpan(dw);
		}
		return imageSpan;
	}
}
