/*
 * Shows the lifting addresses passed in by the caller, lets the user pick exactly one, and returns
 * it with the chosen lifting user when the confirm button is tapped. The intent extras are read
 * into fields in initSubViews. initData marks one entry and hands the list to the adapter. Which
 * entry is chosen lives only in each SPLiftingAddress's select flag (1 chosen, 0 not), and the
 * adapter reads that flag from the same shared list. Tapping the user row opens
 * SPChangeLiftingUserActivity, and its reply replaces userAddress. Confirm sends result code 109
 * and closes the screen.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPLiftingAddressListAdapter;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.shop.SPLiftingAddress;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;

public class SPSelectLiftingAddressActivity extends SPBaseActivity implements SPLiftingAddressListAdapter.LiftingAddressListener, View.OnClickListener {

    @BindView( R.id.super_recycler_view )
    SuperRefreshRecyclerView refreshRecyclerView;
    @BindView( R.id.lifting_user_rl )
    RelativeLayout liftingUserRl;
    @BindView( R.id.lifting_user_name )
    TextView liftingUserName;
    @BindView( R.id.lifting_user_mobile )
    TextView liftingUserMobile;
    @BindView( R.id.confirm_btn )
    TextView confirmBtn;

    private ArrayList<SPLiftingAddress> liftingAddressList;
    private SPLiftingAddress address;
    private SPConsigneeAddress userAddress;
    private SPLiftingAddressListAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.setCustomerTitle( true, true, "选择自提点" );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_select_lifting_address );
        // Binding must come before super.init() so the @BindView fields are non-null when the init
        // methods below use them.
        ButterKnife.bind( this );
        super.init();
    }

    @Override
    public void initSubViews() {
        if ( getIntent() != null ) {
            // Missing extras leave these fields null, and initData then skips the matching part;
            // an extra of another type makes the cast throw.
            liftingAddressList = ( ArrayList<SPLiftingAddress> ) getIntent().getSerializableExtra( "AddressList" );
            address = ( SPLiftingAddress ) getIntent().getSerializableExtra( "address" );
            userAddress = ( SPConsigneeAddress ) getIntent().getSerializableExtra( "userAddress" );
        }

        // Refresh and load-more are both switched off, so the list passed in is shown all at once
        // with no paging.
        refreshRecyclerView.init( new LinearLayoutManager( this ), null, null );
        Drawable drawable = getResources().getDrawable( R.drawable.divider_list_shape );
        refreshRecyclerView.addItemDecoration( new ListDividerItemDecoration( drawable ) );
        refreshRecyclerView.setRefreshEnabled( false );
        refreshRecyclerView.setLoadingMoreEnable( false );

        // The activity is passed as the listener, so a tap on a row comes back through
        // checkAddress.
        adapter = new SPLiftingAddressListAdapter( this, this );
        refreshRecyclerView.setAdapter( adapter );
    }

    @Override
    public void initEvent() {
        liftingUserRl.setOnClickListener( this );
        confirmBtn.setOnClickListener( this );
    }

    @Override
    public void initData() {
        if ( userAddress != null ) {
            liftingUserName.setText( userAddress.getConsignee() );
            liftingUserMobile.setText( userAddress.getMobile() );
        }

        // Example: incoming shopId 5 and list shopIds [3, 5, 7] give flags [0, 1, 0]. With no
        // incoming address, the first entry is chosen. If no shopId matches, nothing is chosen,
        // and duplicate matching ids are all chosen.
        if ( liftingAddressList != null ) {
            for ( int i = 0; i < liftingAddressList.size(); i++ ) {
                // This local shadows the field, which is why the comparison below goes through
                // this.address.
                SPLiftingAddress address = liftingAddressList.get( i );
                if ( this.address != null ) {
                    if ( address.getShopId() == this.address.getShopId() ) {
                        address.setSelect( 1 );
                    } else {
                        address.setSelect( 0 );
                    }
                } else {
                    if ( i == 0 ) {
                        address.setSelect( 1 );
                    } else {
                        address.setSelect( 0 );
                    }
                }
            }

            adapter.updateData( liftingAddressList );
        }
    }

    @Override
    public void checkAddress( SPLiftingAddress liftingAddress ) {
        // Tapping an entry that is already chosen does nothing. Otherwise the tapped object is
        // found by identity (==), so only that exact instance gets flag 1 and every other entry is
        // cleared.
        if ( liftingAddress.getSelect() == 0 ) {
            for ( SPLiftingAddress address : liftingAddressList ) {
                if ( address == liftingAddress ) {
                    address.setSelect( 1 );
                } else {
                    address.setSelect( 0 );
                }
            }

            adapter.updateData( liftingAddressList );
        }
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.lifting_user_rl:
                // The reply is recognised in onActivityResult by result code 110, not by this
                // request code.
                Intent liftingIntent = new Intent( this, SPChangeLiftingUserActivity.class );
                if ( userAddress != null ) {
                    liftingIntent.putExtra( "user", userAddress );
                }
                startActivityForResult( liftingIntent, 110 );
                break;
            case R.id.confirm_btn:
                Intent intent = new Intent();
                // If no entry is selected, or no list was given, no "address" extra is put; if
                // several were, the last one wins.
                if ( liftingAddressList != null ) {
                    for ( SPLiftingAddress address : liftingAddressList ) {
                        if ( address.getSelect() == 1 ) {
                            intent.putExtra( "address", address );
                        }
                    }
                }
                if ( userAddress != null ) {
                    intent.putExtra( "userAddress", userAddress );
                }
                // The caller reads "address" and "userAddress" under result code 109.
                setResult( 109, intent );
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Any other result code, such as the one from backing out, keeps the current user.
        if ( resultCode == 110 ) {
            // A reply without a "user" extra sets userAddress to null, so the labels keep their
            // old text but confirm then sends no "userAddress".
            userAddress = ( SPConsigneeAddress ) data.getSerializableExtra( "user" );
            if ( userAddress != null ) {
                liftingUserName.setText( userAddress.getConsignee() );
                liftingUserMobile.setText( userAddress.getMobile() );
            }
        }
    }
}
