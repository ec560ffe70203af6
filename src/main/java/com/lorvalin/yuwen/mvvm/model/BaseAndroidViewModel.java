/*
 * Base for the app's AndroidViewModels. It owns a ResourceEventStore that hands out shared
 * Resource LiveData per class or per class and key, and a DisposableManager that collects request
 * subscriptions and clears them in onCleared. Subclasses register each request through
 * addDisposable so it ends together with the view model.
 */
package com.lorvalin.yuwen.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.mvvm.data.ResourceEventStore;
import com.lorvalin.yuwen.utils.DisposableManager;

import io.reactivex.disposables.Disposable;

public class BaseAndroidViewModel extends AndroidViewModel {

    /**
     * Declared without a type argument, so each getter's own T picks the Resource type of the
     * returned event through an unchecked conversion.
     */
    private ResourceEventStore resourceStore;
    protected DisposableManager disposables;

    {
        resourceStore = new ResourceEventStore();
        disposables = new DisposableManager();
    }

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public <T> MutableLiveData<Resource<T>> getResourceEvent(Class<T> clazz) {
        // The plain getters create events with singleMode false, so every observer receives each
        // change.
        return resourceStore.getEvent(clazz, false);
    }

    public <T> MutableLiveData<Resource<T>> getKeyedResourceEvent(Class<T> clazz, int keyedId) {
        return resourceStore.getKeyedEvent(clazz, keyedId, false);
    }

    public <T> MutableLiveData<Resource<T>> getKeyedResourceEventWithFlag(Class<T> clazz, int keyedId, boolean singleMode) {
        return resourceStore.getKeyedEvent(clazz, keyedId, singleMode);
    }

    public <T> MutableLiveData<Resource<T>> getResourceEventWithFlag(Class<T> clazz, boolean singleMode) {
        return resourceStore.getEvent(clazz, singleMode);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
