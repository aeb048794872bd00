package provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** An item provider over any item; each provider casts its own items. */
public abstract class ItemProvider extends BaseItemProvider<Object> {
}
