// Stand-in for easy-adapter's ViewHolder (com.lxj.easyadapter, not served by Maven Central): the list item holder
// unnamed.ItemViewDelegate converts.
package com.lxj.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
