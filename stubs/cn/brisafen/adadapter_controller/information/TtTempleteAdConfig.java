// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// template-ad settings, none of which this stand-in reads.
package cn.brisafen.adadapter_controller.information;

public class TtTempleteAdConfig {
}
