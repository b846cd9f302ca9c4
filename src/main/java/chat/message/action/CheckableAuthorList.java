/*
 * Keeps one shared, ordered list of selected author entries that callers fill, prune and query.
 * updateSelection first drops entries whose bChecked flag is off. It then reconciles against the
 * caller's list: a newly checked author is cloned into the list, and an unchecked one has its
 * match removed, using findMatching to pair entries by chat type and author id. The role getters
 * return the first entry that is both checked and carries that role's flag. The list object itself
 * is handed out through the public field and getAuthors, so callers see and can change it
 * directly.
 */
package chat.message.action;

import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.parser.TextHelper;

public class CheckableAuthorList {

	public ArrayList<CheckableAuthorInfo> checkedAuthors = new ArrayList<>();

	/**
	 * getShared returns whatever INSTANCE holds at the time of the call.
	 */
	public static class SingletonHolder {
		public static CheckableAuthorList INSTANCE = new CheckableAuthorList();

		public static CheckableAuthorList getInstance() {
			return INSTANCE;
		}
	}

	public static CheckableAuthorList getShared() {
		return SingletonHolder.getInstance();
	}

	public CheckableAuthorList() {

	}

	public void clear() {
		if (checkedAuthors != null) {
			checkedAuthors.clear();
		}
	}

	/**
	 * Null entries are skipped and duplicates are not checked, so the same author can be added
	 * twice.
	 */
	public void addAll(List<CheckableAuthorInfo> authors) {
		if (authors == null) {
			return;
		}
		int count = authors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = authors.get(i);
			if (authorInfo != null) {
				checkedAuthors.add(authorInfo);
			}
		}
	}

	/**
	 * Trace: the list holds A (checked) and B (unchecked), and authors holds B checked. The first
	 * pass removes B, findMatching then finds no match for B, so a clone of B is added and linked
	 * back through B.mSelectedAi. Every element of authors must be non-null, because findMatching
	 * and the bChecked test read it.
	 */
	public void updateSelection(List<CheckableAuthorInfo> authors) {
		Iterator<CheckableAuthorInfo> iterator = checkedAuthors.iterator();
		while (iterator.hasNext()) {
			CheckableAuthorInfo author = iterator.next();
			// This pruning runs even when authors is null.
			if (!author.bChecked) {
				iterator.remove();
			}
		}
		if (authors == null) {
			return;
		}
		CheckableAuthorInfo authorInfo;
		CheckableAuthorInfo info;
		int count = authors.size();
		for (int i = 0; i < count; i++) {
			authorInfo = authors.get(i);
			info = findMatching(authorInfo);
			if (authorInfo.bChecked) {
				if (info == null) {
					try {
						// The stored entry is the copy, not the caller's object.
						authorInfo.mSelectedAi = (CheckableAuthorInfo) authorInfo.clone();
						checkedAuthors.add(authorInfo.mSelectedAi);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
			} else {
				checkedAuthors.remove(info);
			}
		}
	}

	/**
	 * Returns the first entry whose mChatType and author id both compare equal with ==, or null if
	 * none does; inAuthor must not be null.
	 */
	public final CheckableAuthorInfo findMatching(CheckableAuthorInfo inAuthor) {
		int count = checkedAuthors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = checkedAuthors.get(i);
			if (authorInfo.mChatType == inAuthor.mChatType && authorInfo.getAuthorId() == inAuthor.getAuthorId()) {
				return authorInfo;
			}
		}
		return null;
	}

	/**
	 * A company type of -1 means none, so such entries are kept even when ct is -1.
	 */
	public void removeByCompanyType(int ct) {
		Iterator<CheckableAuthorInfo> iterator = checkedAuthors.iterator();
		CheckableAuthorInfo info;
		while (iterator.hasNext()) {
			info = iterator.next();
			int type = info.mCompanyTypeId;
			if (type != -1 && type == ct) {
				iterator.remove();
			}
		}
	}

	public void add(CheckableAuthorInfo cai) {
		if (cai == null) {
			return;
		}
		checkedAuthors.add(cai);
	}

	/**
	 * Linear scan that returns the first checked buyer or null; getSeller, getNonOrgUser and
	 * getOpenToAllMarket repeat it with their own flag.
	 */
	public CheckableAuthorInfo getBuyer() {
		int count = checkedAuthors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = checkedAuthors.get(i);
			if (authorInfo.isBuyer && authorInfo.bChecked) {
				return authorInfo;
			}
		}
		return null;
	}

	public CheckableAuthorInfo getSeller() {
		int count = checkedAuthors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = checkedAuthors.get(i);
			if (authorInfo.isSeller && authorInfo.bChecked) {
				return authorInfo;
			}
		}
		return null;
	}


	public CheckableAuthorInfo getNonOrgUser() {
		int count = checkedAuthors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = checkedAuthors.get(i);
			if (authorInfo.isNonOrgUser && authorInfo.bChecked) {
				return authorInfo;
			}
		}
		return null;
	}


	public CheckableAuthorInfo getOpenToAllMarket() {
		int count = checkedAuthors.size();
		CheckableAuthorInfo authorInfo;
		for (int i = 0; i < count; i++) {
			authorInfo = checkedAuthors.get(i);
			if (authorInfo.isOpenToAllMarket && authorInfo.bChecked) {
				return authorInfo;
			}
		}
		return null;
	}
	/**
	 * An index at or past the end gives null; a negative index reaches ArrayList.get, which throws
	 * IndexOutOfBoundsException.
	 */
	public CheckableAuthorInfo get(int idx) {
		if (checkedAuthors == null) {
			return null;
		}
		if (idx < checkedAuthors.size()) {
			return checkedAuthors.get(idx);
		}
		return null;
	}

	public String joinAuthorNames(String separator) {
		return TextHelper.buildShareAuthors(separator, checkedAuthors);
	}

	public ArrayList<CheckableAuthorInfo> getAuthors() {
		return checkedAuthors;
	}

	/**
	 * Drops every entry that AuthorInfo.isSame matches with any element of authors; authors must
	 * not be null.
	 */
	public void removeAll(ArrayList<CheckableAuthorInfo> authors) {
		CheckableAuthorInfo ca;
		int count = authors.size();
		Iterator<CheckableAuthorInfo> iterator = checkedAuthors.iterator();
		while (iterator.hasNext()) {
			ca = iterator.next();
			for (int i = 0; i < count; i++) {
				if (AuthorInfo.isSame(authors.get(i), ca)) {
					iterator.remove();
					break;
				}
			}
		}
	}

	public int size() {
		return checkedAuthors == null ? 0 : checkedAuthors.size();
	}
}
