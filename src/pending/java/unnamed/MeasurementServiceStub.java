/*
 * Receives binder transactions and turns each numbered call into a call on one of the abstract
 * service methods. For each known code, dispatchTransaction reads the arguments from the incoming
 * parcel in a fixed order and calls ParcelReader.finishRead. It then invokes the method and writes
 * writeNoException, followed by any return value, to the reply. Callback arguments arrive as
 * binders and become either the caller's own local object or a proxy wrapped around the binder.
 * The read order in each case must match the order the calling side wrote, since a parcel carries
 * values in sequence without field names.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public abstract class MeasurementServiceStub extends MeasurementBinder implements MeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Assigned only in cases 31 and 29 respectively.
        TriggerUrisCallback triggerCallback;
        MeasurementEventListener uploadCallback;
        switch (code) {
            case 1: {
                // Each read consumes the next value in the parcel; here the payload comes before
                // the target.
                zzbg payload = (zzbg) ParcelReader.readParcelable(parcel, zzbg.CREATOR);
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                // Every case calls this after its last argument read and before the service
                // method.
                ParcelReader.finishRead(parcel);
                logPayload(payload, target);
                // Writing the no-exception marker first lets the calling side's exception check
                // pass before it reads any result; cases without a result write nothing more.
                reply.writeNoException();
                break;
            }
            case 2: {
                zzpl entry = (zzpl) ParcelReader.readParcelable(parcel, zzpl.CREATOR);
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                setEntry(entry, target);
                reply.writeNoException();
                break;
            }
            case 4: {
                // Codes 4, 6, 18, 20, 25, 26 and 27 share this shape: one target in, and nothing
                // out but the no-exception marker.
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetCreated(target);
                reply.writeNoException();
                break;
            }
            case 5: {
                // Same payload type as code 1, but followed by two strings instead of a target.
                zzbg payload = (zzbg) ParcelReader.readParcelable(parcel, zzbg.CREATOR);
                String first = parcel.readString();
                String second = parcel.readString();
                ParcelReader.finishRead(parcel);
                logPayloadFor(payload, first, second);
                reply.writeNoException();
                break;
            }
            case 6: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetReset(target);
                reply.writeNoException();
                break;
            }
            case 7: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                // The boolean follows the target and is read through ParcelReader rather than
                // directly from the parcel.
                boolean flag = ParcelReader.readBoolean(parcel);
                ParcelReader.finishRead(parcel);
                List results = getEntries(target, flag);
                reply.writeNoException();
                // The list returned by getEntries is written as a typed list of Parcelables after
                // the no-exception marker.
                reply.writeTypedList(results);
                break;
            }
            case 9: {
                zzbg payload = (zzbg) ParcelReader.readParcelable(parcel, zzbg.CREATOR);
                String first = parcel.readString();
                ParcelReader.finishRead(parcel);
                byte[] bytes = encodePayload(payload, first);
                reply.writeNoException();
                // writeByteArray writes the length and then the bytes, or -1 for a null array.
                reply.writeByteArray(bytes);
                break;
            }
            case 10: {
                // A long followed by three strings, with no parcelable argument.
                long number = parcel.readLong();
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                ParcelReader.finishRead(parcel);
                setValues(number, first, second, third);
                reply.writeNoException();
                break;
            }
            case 11: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                String identifier = getIdentifier(target);
                reply.writeNoException();
                // writeString also carries a null identifier, which the reading side gets back as
                // null.
                reply.writeString(identifier);
                break;
            }
            case 12: {
                zzah record = (zzah) ParcelReader.readParcelable(parcel, zzah.CREATOR);
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                setRecord(record, target);
                reply.writeNoException();
                break;
            }
            case 13: {
                zzah record = (zzah) ParcelReader.readParcelable(parcel, zzah.CREATOR);
                ParcelReader.finishRead(parcel);
                // Same record type as code 12, but with no target following it.
                setRecordWithoutTarget(record);
                reply.writeNoException();
                break;
            }
            case 14: {
                String first = parcel.readString();
                String second = parcel.readString();
                // Unlike most cases, the target comes last here, after two strings and a boolean.
                boolean flag = ParcelReader.readBoolean(parcel);
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                List results = findEntries(first, second, flag, target);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 15: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                boolean flag = ParcelReader.readBoolean(parcel);
                ParcelReader.finishRead(parcel);
                // No target at all: three strings and a boolean.
                List results = queryEntries(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 16: {
                String first = parcel.readString();
                String second = parcel.readString();
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                // Two strings and then a target, the same leading order as code 14 but without the
                // boolean.
                List results = findRecords(first, second, target);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 17: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                ParcelReader.finishRead(parcel);
                List results = queryRecords(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 18: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetUpdated(target);
                reply.writeNoException();
                break;
            }
            case 19: {
                // Bundle first, then target; code 24 reads the same two types in the opposite
                // order.
                Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                applyBundle(bundle, target);
                reply.writeNoException();
                break;
            }
            case 20: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetChecked(target);
                reply.writeNoException();
                break;
            }
            case 21: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                Parcelable result = fetchParcelable(target);
                reply.writeNoException();
                // A nullable parcelable is sent as a 0 marker for null, or as a 1 marker followed
                // by its contents; flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as
                // a return value.
                if (result == null) {
                    reply.writeInt(0);
                    break;
                } else {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                    break;
                }
            }
            case 24: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                // Target first, then bundle, the reverse of code 19.
                Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                ParcelReader.finishRead(parcel);
                List results = queryWithBundle(target, bundle);
                reply.writeNoException();
                reply.writeTypedList(results);
                break;
            }
            case 25: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetStarted(target);
                reply.writeNoException();
                break;
            }
            case 26: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetStopped(target);
                reply.writeNoException();
                break;
            }
            case 27: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                ParcelReader.finishRead(parcel);
                onTargetCleared(target);
                reply.writeNoException();
                break;
            }
            case 29: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                zzoo options = (zzoo) ParcelReader.readParcelable(parcel, zzoo.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                // A null binder becomes a null callback.
                if (binder == null) {
                    uploadCallback = null;
                } else {
                    // queryLocalInterface returns the callback object itself when it lives in this
                    // process; otherwise the binder is wrapped in UploadBatchesCallbackProxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
                    if (localInterface instanceof MeasurementEventListener) {
                        uploadCallback = (MeasurementEventListener) localInterface;
                    } else {
                        uploadCallback = new UploadBatchesCallbackProxy(binder);
                    }
                }
                ParcelReader.finishRead(parcel);
                uploadBatches(target, options, uploadCallback);
                reply.writeNoException();
                break;
            }
            case 30: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                zzaf config = (zzaf) ParcelReader.readParcelable(parcel, zzaf.CREATOR);
                ParcelReader.finishRead(parcel);
                applyConfig(target, config);
                reply.writeNoException();
                break;
            }
            case 31: {
                zzr target = (zzr) ParcelReader.readParcelable(parcel, zzr.CREATOR);
                Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel, Bundle.CREATOR);
                // Same binder handling as code 29, but with the trigger-URI descriptor and
                // TriggerUrisCallbackProxy.
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    triggerCallback = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
                    if (localInterface instanceof TriggerUrisCallback) {
                        triggerCallback = (TriggerUrisCallback) localInterface;
                    } else {
                        triggerCallback = new TriggerUrisCallbackProxy(binder);
                    }
                }
                ParcelReader.finishRead(parcel);
                requestTriggerUris(target, bundle, triggerCallback);
                reply.writeNoException();
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
