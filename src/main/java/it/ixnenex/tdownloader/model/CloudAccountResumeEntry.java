/*
 * Plain Serializable holder pairing a cloud account with its space allocation and two status
 * flags, filled through setters and read back through getters.
 */
package it.ixnenex.tdownloader.model;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudSpaceAllocationModel;

import java.io.Serializable;

import account.CloudAccount;

/**
 * Java serialization of an instance also needs the referenced CloudAccount and
 * CloudSpaceAllocationModel objects to be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class CloudAccountResumeEntry implements Serializable
{
    /**
     * Null until setCloudAccount is called.
     */
    private CloudAccount             cloudAccount;
    private CloudSpaceAllocationModel spaceModel;
    /**
     * Both flags start false and only change through their setters.
     */
    private boolean                   lastSynkInError;
    private boolean                   accountMustReconfigured;
    
    public CloudAccount getCloudAccount()
    {
        return cloudAccount;
    }
    
    public CloudSpaceAllocationModel getSpaceModel()
    {
        return spaceModel;
    }
    
    public boolean isAccountMustReconfigured()
    {
        return accountMustReconfigured;
    }
    
    public boolean isLastSynkInError()
    {
        return lastSynkInError;
    }
    
    public void setAccountMustReconfigured( boolean accountMustReconfigured )
    {
        this.accountMustReconfigured = accountMustReconfigured;
    }
    
    public void setCloudAccount( CloudAccount cloudAccount )
    {
        this.cloudAccount = cloudAccount;
    }
    
    public void setLastSynkInError( boolean lastSynkInError )
    {
        this.lastSynkInError = lastSynkInError;
    }
    
    public void setSpaceModel( CloudSpaceAllocationModel spaceModel )
    {
        this.spaceModel = spaceModel;
    }
}
