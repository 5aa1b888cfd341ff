// Stand-in for the AppLovin SDK's internal creative debugger list adapter.
package com.applovin.impl.a.a.b.a;

public abstract class b_2 extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
}
