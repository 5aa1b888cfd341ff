package app.adapter;

public final class AlertItemClickListener {
}
