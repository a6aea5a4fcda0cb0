/*
 * ButterKnife injector for PostNotificationDialog: inject finds the later and notify buttons by id
 * and gives each a click listener that calls turnOff or turnOn on the target. No fields are bound,
 * so reset does nothing.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class PostNotificationDialog$$ViewInjector<T extends PostNotificationDialog>
            implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.later_button, "method 'turnOff'");
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a single tap
        // calls turnOff only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.turnOff();
            }
        });
        view = finder.findRequiredView(source, R.id.notify_button, "method 'turnOn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.turnOn();
            }
        });
    }

    @Override public void reset(T target)
    {
    }
}
