// Stand-in for convenientbanner's OnItemClickListener (com.bigkoo, not served).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
