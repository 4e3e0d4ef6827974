package com.shop.Attendto.model.order;

import java.io.Serializable;

/**
 * An order; the order and pay screens add the fields they read.
 */
public class SPOrder implements Serializable {
}
