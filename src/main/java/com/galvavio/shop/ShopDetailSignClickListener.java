package com.galvavio.shop;

/** Sign button of ShopDetailInfo: signs the user in at the shown branch, as BranchSignClickListener does. */
final class ShopDetailSignClickListener extends BranchSignClickListener
{
	private final ShopDetailInfo detail;

	ShopDetailSignClickListener(ShopDetailInfo detail)
	{
		super(detail);
		this.detail = detail;
	}

	@Override
	String merchantId()
	{
		return detail.merchantId;
	}

	@Override
	String branchId()
	{
		return detail.branchId;
	}
}
