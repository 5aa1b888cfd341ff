package app.listeners;

import results.ResultData;

public interface ResultListener extends BaseListener {
    void onResult(ResultData result);
}
