// Small replacement for the MultiType 2.x library (me.drakeet.multitype), which is not available
// here. It keeps the 2.x API that this project calls.
package me.drakeet.multitype;

import java.util.ArrayList;
import java.util.Collection;

/** The item list of a {@link MultiTypeAdapter}: items of any registered class. */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
