package com.kk.poem.kotlinext

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * AutoDispose extensions for AppCompatActivity
 * Uses the lifecycle of the activity itself
 */
fun <T : Any> AppCompatActivity.autoDisposeActivityDefault(): AutoDisposeConverter<T> {
    // With no event, disposal happens at the event that mirrors the state at subscribe time.
    // Subscribed in onCreate means disposal in onDestroy, onStart in onStop, and onResume in
    // onPause.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this))
}

/**
 * AutoDispose extensions for Activities with a custom LifecycleOwner
 * Disposes on the given lifecycle event of the given owner
 */
fun <T : Any> Activity.autoDisposeActivityOwner(owner: LifecycleOwner, event: Lifecycle.Event): AutoDisposeConverter<T> {
    // The scope comes only from owner and event, and this activity's own lifecycle is not
    // consulted.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(owner, event))
}

/**
 * AutoDispose extensions for AppCompatActivity
 * Uses the lifecycle from the activity itself with the specified event
 */
fun <T : Any> AppCompatActivity.autoDisposeAppCompatActivity(event: Lifecycle.Event): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this, event))
}

/**
 * AutoDispose extensions for Fragments
 * Disposes on the specified lifecycle event of the fragment
 */
fun <T : Any> Fragment.autoDisposeFragment(event: Lifecycle.Event): AutoDisposeConverter<T> {
    // This is the fragment's own lifecycle, which lasts longer than its view. Work tied to the
    // view can pass viewLifecycleOwner to autoDisposeFragmentOwner instead.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this, event))
}

/**
 * AutoDispose extensions for Fragment
 * Uses the lifecycle of the fragment itself
 */
fun <T : Any> Fragment.autoDisposeFragmentDefault(): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(this))
}

/**
 * AutoDispose extensions for Fragment with a custom LifecycleOwner
 * Disposes on the given lifecycle event of the given owner
 */
fun <T : Any> Fragment.autoDisposeFragmentOwner(owner: LifecycleOwner, event: Lifecycle.Event): AutoDisposeConverter<T> {
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(owner, event))
}

/**
 * AutoDispose extensions for Fragment with a custom LifecycleOwner using default event
 */
fun <T : Any> Fragment.autoDisposeFragmentOwner(owner: LifecycleOwner): AutoDisposeConverter<T> {
    // The same mirrored-event rule as the default overloads applies, here to owner's lifecycle
    // instead of this fragment's.
    return AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(owner))
}
