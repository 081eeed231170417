/*
 * Passes the application and the activity's ItemAdapter to MainViewModel, whose two-argument
 * constructor the default factory cannot call.
 */
package ru.weltadex.bpe.presentation.viewmodel.factory;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.weltadex.bpe.presentation.adapter.ItemAdapter;
import ru.weltadex.bpe.presentation.viewmodel.MainViewModel;

public class MainViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;
    private ItemAdapter adapter;

    public MainViewModelFactory(Application application, ItemAdapter adapter) {
        super();
        this.application = application;
        this.adapter = adapter;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any requested class that is an AndroidViewModel gets a MainViewModel; other classes fall
        // back to the parent factory's no-argument construction.
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new MainViewModel(this.application, this.adapter);
        }
        return super.create(modelClass);
    }

}
