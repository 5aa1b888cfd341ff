package com.lanratix.craftmods.misc.views.recyclerview.refresh;

// The same dots below a list, while it loads its next page
public class DefaultLoadMoreCreator extends DefaultRefreshCreator {
}
