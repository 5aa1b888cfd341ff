package app.itemeditor;

public final class ChatItemClickListener {
}
