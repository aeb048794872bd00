/*
 * Stand-in for the maker's base library (stark.common.basic), which no registry serves: a list
 * adapter whose holders carry the binding of their item view.
 */
package stark.common.basic.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseDBRVAdapter<T, D extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<D>> {
    /** The binding variable the item would be bound to; 0 means none. */
    protected final int mVariableId;

    public BaseDBRVAdapter(int layoutId, int variableId) {
        super(layoutId);
        mVariableId = variableId;
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<D> holder, T item) {
    }

    /** Makes the binding of the adapter's declared binding type for the item view. */
    @SuppressWarnings("unchecked")
    @Override
    protected BaseDataBindingHolder<D> createBaseViewHolder(@NonNull View view) {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseDBRVAdapter.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        Class<D> bindingClass = (Class<D>) ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            return new BaseDataBindingHolder<>(view, bindingClass.getConstructor(View.class).newInstance(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
