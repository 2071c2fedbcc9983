/*
 * Wraps a one-time Firebase read: the snapshot at the path goes to onSuccess, and a cancelled read
 * goes to onFailure with the error's message only.
 */
package elvotec.horoscope.ulti;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Reads one node of the Firebase database once, at a path such as those in FirebasePath.
 */
public class FirebaseHelper {

	public interface OnFirebaseRetrieved {
		void onSuccess(DataSnapshot data);

		void onFailure(String error);
	}

	public static void getData(String path, final OnFirebaseRetrieved callback) {
		// A single-value listener fires once and then detaches, so each call gives the callback
		// one answer.
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				callback.onSuccess(snapshot);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				callback.onFailure(error.getMessage());
			}
		});
	}
}
