package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush (not served here): hears how setting an alias and tags ended; code 0 is
 * success.
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
