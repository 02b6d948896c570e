// Part of the MultiType stand-in: the items of a MultiTypeAdapter, of any registered class.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
