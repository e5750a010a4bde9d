package app.download4;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import account.CloudAccount;

/**
 * Carries the ArrayList<CloudAccount> type Gson needs to read the stored list.
 */
class UpdateAccountTypeToken extends TypeToken<ArrayList<CloudAccount>> {
}
