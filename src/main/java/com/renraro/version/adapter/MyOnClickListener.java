package com.renraro.version.adapter;

/**
 * Click callback of an adapter row, given the row's position.
 */
public interface MyOnClickListener {
    void onClick(int position);
}
