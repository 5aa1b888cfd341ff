package app.ui;

// 只有标题的空卡片
public class SimpleCardView extends CardComponentView {
}
