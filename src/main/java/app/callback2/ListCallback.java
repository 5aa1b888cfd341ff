package app.callback2;

import java.util.ArrayList;

public interface ListCallback<T> {
	void setItems(ArrayList<T> items);
	void clear();
}
